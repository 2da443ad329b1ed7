/*
 * Closeable batch that saves tile bitmaps by index and a thumbnail, and can be cancelled.
 */
package com.tornelix.pigment.backend.projects;

import android.graphics.Bitmap;

import java.io.Closeable;

public interface TileSaveTransaction extends Closeable {
    void saveTile(int tileIndex, Bitmap bitmap);

    void saveThumbnail(Bitmap thumbnail);

    Bitmap getBitmap();

    void cancel();
}
