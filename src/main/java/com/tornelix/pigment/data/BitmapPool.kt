package com.tornelix.pigment.data

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentLinkedQueue
import timber.log.Timber

class BitmapPool(private val width: Int, private val height: Int) {
  private val pool = ConcurrentLinkedQueue<Bitmap>()
  private val lock = Object()

  /**
   * If allocation runs out of memory, this blocks until recycleBitmap supplies a bitmap.
   */
  fun getBitmap(): Bitmap {
    synchronized(lock) {
      var bitmap = pool.poll()
      if (bitmap == null) {
        try {
          bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        } catch (e: OutOfMemoryError) {
          // Force the gc to clean up as much as possible and then wait for a tile bitmap to be recycled.
          System.gc()
          Timber.w("Received OOM creating tile bitmap, waiting for other to become available.")
          while (bitmap == null) {
            try {
              lock.wait()
            } catch (e: InterruptedException) {
              // ignored
            }
            // notifyAll wakes every waiter, so each one polls again and keeps waiting if another
            // took the bitmap.
            bitmap = pool.poll()
          }
        }
      }
      return bitmap
    }
  }

  /**
   * Bitmaps come back out exactly as added, without clearing or size checks.
   */
  fun recycleBitmap(bitmap: Bitmap) {
    synchronized(lock) {
      pool.add(bitmap)
      lock.notifyAll()
    }
  }
}
