/*
 * Fixed width and height with a thread-safe queue of Bitmaps and a shared lock object for callers
 * to synchronize on.
 */
package com.tornelix.pigment.backend.projects;

import android.graphics.Bitmap;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class BitmapPool {

    public final int width, height;

    public final ConcurrentLinkedQueue<Bitmap> pool = new ConcurrentLinkedQueue<>();
    public final Object lock = new Object();

    public BitmapPool(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
