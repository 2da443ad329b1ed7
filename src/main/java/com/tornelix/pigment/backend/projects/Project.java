/*
 * A closeable colouring project: its page (SVG or not) as a stream or file, numbered tiles, a
 * thumbnail and zip export.
 */
package com.tornelix.pigment.backend.projects;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.zip.ZipOutputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Project extends Closeable {

    boolean pageIsSvg();
    boolean getDisableMasking();

    int tileCount();
    InputStream getPageStream();
    File getPageFile();
    InputStream getTileStream(int tileIndex);
    /**
     * Opens a tile save transaction using the given pool and executor. onComplete is a no-argument
     * Kotlin callback returning Unit.
     */
    TileSaveTransaction beginTransaction(BitmapPool pool, ExecutorService executor, Function0<Unit> onComplete);
    String getPageId();
    File getThumbnailFile();
    void writeZip(ZipOutputStream output) throws IOException;
    /**
     * Writes the staged changes to the project's info file.
     */
    void save();
}
