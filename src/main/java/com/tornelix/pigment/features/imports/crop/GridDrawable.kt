/*
 * The drawable's only state is its paint. Bounds, alpha and colour filter changes each request a
 * redraw, and draw derives the border and the two lines in each direction from the current bounds.
 */
package com.tornelix.pigment.features.imports.crop

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

/**
 * Draws a border and a rule-of-thirds grid inside its bounds.
 */
class GridDrawable : Drawable() {

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = Color.WHITE
    strokeWidth = 2f
    // Starts at 176 of 255; setAlpha replaces it.
    alpha = 0xB0
  }

  override fun draw(canvas: Canvas) {
    val b = bounds
    if (b.isEmpty) return

    canvas.drawRect(b, paint)
    for (i in 1..2) {
      // Float division puts the lines at exactly one and two thirds. For bounds 0..300, they fall
      // at 100 and 200.
      val x = b.left + b.width() * i / 3f
      val y = b.top + b.height() * i / 3f
      canvas.drawLine(x, b.top.toFloat(), x, b.bottom.toFloat(), paint)
      canvas.drawLine(b.left.toFloat(), y, b.right.toFloat(), y, paint)
    }
  }

  override fun onBoundsChange(bounds: Rect) {
    super.onBoundsChange(bounds)
    invalidateSelf()
  }

  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
    invalidateSelf()
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = colorFilter
    invalidateSelf()
  }

  /**
   * Always reported as translucent, whatever alpha is set, because only thin lines are drawn.
   */
  @Suppress("DEPRECATION")
  override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
