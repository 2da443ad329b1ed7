/*
 * Supplies a size array and a Bitmap for a requested width and height.
 */
package com.tornelix.pigment.imageloader;

import android.graphics.Bitmap;

public interface ImageLoader {

  int[] loadSize();

  Bitmap load(int width, int height);
}
