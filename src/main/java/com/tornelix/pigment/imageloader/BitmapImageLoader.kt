/*
 * Decodes a raster image stream into a Bitmap once, at construction, then serves scaled copies of
 * it and its original pixel dimensions through ImageLoader.
 */
package com.tornelix.pigment.imageloader

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import java.io.InputStream

class BitmapImageLoader(inputStream: InputStream) : ImageLoader {

  private val bitmap: Bitmap = BitmapFactory.decodeStream(inputStream)
  private val paint by lazy {
    Paint(Paint.ANTI_ALIAS_FLAG)
  }

  override fun load(width: Int, height: Int): Bitmap {
    return Bitmap.createScaledBitmap(bitmap, width, height, true)
  }

  override fun loadSize(): IntArray {
    return intArrayOf(bitmap.width, bitmap.height)
  }
}
