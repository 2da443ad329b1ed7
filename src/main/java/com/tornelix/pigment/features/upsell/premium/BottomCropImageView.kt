/*
 * Image view that scales its drawable to cover the padded area, centering it horizontally and
 * pinning its bottom edge, so any excess is cropped from the sides or the top. The matrix is
 * recomputed after every frame change and every new image, because either one changes the inputs.
 */
package com.tornelix.pigment.features.upsell.premium

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.roundToInt

@Keep class BottomCropImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {

  private val cropMatrix = Matrix()

  init {
    // The computed imageMatrix only takes effect under the MATRIX scale type.
    scaleType = ImageView.ScaleType.MATRIX
  }

  override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
    val changed = super.setFrame(l, t, r, b)
    trySetMatrix()
    return changed
  }

  override fun setImageBitmap(bm: Bitmap) {
    super.setImageBitmap(bm)
    trySetMatrix()
  }

  override fun setImageDrawable(drawable: Drawable?) {
    super.setImageDrawable(drawable)
    trySetMatrix()
  }

  override fun setImageResource(resId: Int) {
    super.setImageResource(resId)
    trySetMatrix()
  }

  // Scales the drawable to fill the view, centered horizontally and aligned to the bottom.
  private fun trySetMatrix() {
    val drawable = drawable ?: return

    val dw = width - paddingLeft - paddingRight
    val dh = height - paddingTop - paddingBottom
    val intrinsicWidth = drawable.intrinsicWidth
    val intrinsicHeight = drawable.intrinsicHeight

    // Before the first layout the size is zero; setFrame runs this again once the size is known.
    if (dw == 0 || dh == 0) return

    val scale: Float

    val dx: Float
    val dy: Float

    // Cross-multiplied aspect check: a relatively wider drawable is scaled to the height and
    // overflows sideways. For a 200x100 view and a 100x100 drawable, scale is 2, dx is 0 and dy is
    // -100, shifting the image up so its bottom meets the view's.
    if (intrinsicWidth * dh > dw * intrinsicHeight) {
      scale = dh / intrinsicHeight.toFloat()
    } else {
      scale = dw / intrinsicWidth.toFloat()
    }
    dx = 0.5f * (dw - scale * intrinsicWidth)
    dy = (dh - scale * intrinsicHeight)

    cropMatrix.reset()
    cropMatrix.setScale(scale, scale)
    cropMatrix.postTranslate(dx.roundToInt().toFloat(), dy.roundToInt().toFloat())

    imageMatrix = cropMatrix
  }
}
