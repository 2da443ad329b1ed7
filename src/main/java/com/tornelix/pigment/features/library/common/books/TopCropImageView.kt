/*
 * Shows an image scaled to the view's width and pinned to the top. If the scaled image is taller
 * than the view, the bottom is cut off. It uses a MATRIX scale type and rebuilds the matrix after
 * every frame change and every new image.
 */
package com.tornelix.pigment.features.library.common.books

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

  init {
    scaleType = ImageView.ScaleType.MATRIX
  }

  override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
    // The size must be set before trySetMatrix runs, because the scale depends on the new width.
    val changed = super.setFrame(l, t, r, b)
    trySetMatrix()
    return changed
  }

  override fun setImageResource(resId: Int) {
    super.setImageResource(resId)
    trySetMatrix()
  }

  override fun setImageDrawable(drawable: Drawable?) {
    super.setImageDrawable(drawable)
    trySetMatrix()
  }

  override fun setImageBitmap(bm: Bitmap) {
    super.setImageBitmap(bm)
    trySetMatrix()
  }

  // Scales the image to the view's width, anchored at the top-left corner.
  fun trySetMatrix() {
    val drawable = drawable ?: return
    val matrix = imageMatrix
    // For example, a 300 px wide view showing a 600 px wide image gives a factor of 0.5. The same
    // factor is used for height, so the aspect ratio is kept.
    val scaleFactor = width.toFloat() / drawable.intrinsicWidth.toFloat()
    matrix.setScale(scaleFactor, scaleFactor, 0f, 0f)
    // The matrix is assigned back so that the view applies it.
    imageMatrix = matrix
  }
}
