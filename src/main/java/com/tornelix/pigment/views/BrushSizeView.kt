/*
 * Draws a brush size slider as a tapered shape that widens from a narrow end to a wide end, with a
 * ring thumb whose inner dot grows with progress. onMeasure derives the wide diameter, thumb size
 * and background rectangle that onDraw reads, so these sizes are zero until the first measure.
 * Horizontal sliders widen from left to right and vertical ones from bottom to top.
 */
package com.tornelix.pigment.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import com.tornelix.pigment.R
import com.tornelix.pigment.util.getColorCompat

import kotlin.math.min

/**
 * Display the current brush size in larger and small brush radii and allow adjusting the brush size.
 */
class BrushSizeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : SliderView(context, attrs, defStyle) {

  private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val thumbDotPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * Keeps 10% of the colour saturation to grey out the thumb ring while the view is disabled.
   */
  private val disabledPaintFilter by lazy {
    val matrix = ColorMatrix()
    matrix.setSaturation(0.10f)
    ColorMatrixColorFilter(matrix)
  }

  private val padding = resources.getDimensionPixelSize(R.dimen.brush_size_padding).toFloat()
  private var thumbStrokeWidth = resources.getDimensionPixelSize(R.dimen.brush_size_thumb_width).toFloat()
  private val outerRect = RectF()
  private val path = Path()
  private var smallDiameter = resources.getDimensionPixelSize(R.dimen.brush_size_thumb_width)
  /**
   * Set in onMeasure to the shorter side minus padding on both sides.
   */
  private var largeDiameter = 0
  private var thumbDiameter = 0f

  init {
    backgroundPaint.style = Paint.Style.FILL
    backgroundPaint.color = context.getColorCompat(R.color.radius_background)

    foregroundPaint.style = Paint.Style.FILL
    foregroundPaint.color = context.getColorCompat(R.color.radius_foreground)

    thumbPaint.color = context.getColorCompat(R.color.radius_thumb)
    thumbPaint.style = Paint.Style.STROKE
    thumbPaint.strokeWidth = thumbStrokeWidth

    thumbDotPaint.color = 0xFFFFFFFF.toInt()
    thumbDotPaint.style = Paint.Style.FILL
    thumbDotPaint.color = foregroundPaint.color
  }

  fun getSize() = progress

  private fun drawThumb(canvas: Canvas) {
    // Fraction of the way along the track, e.g. progress 25 of a maximum of 100 gives 0.25.
    val pos = progress.toFloat() / getMax().toFloat()
    val x: Float
    val y: Float

    thumbPaint.colorFilter = if (isEnabled) null else disabledPaintFilter

    if (orientation == HORIZONTAL) {
      // Inset by padding plus half the thumb so the whole ring stays inside the view at both ends.
      val xOffset = padding + thumbDiameter / 2
      val trackWidth = width - xOffset - xOffset
      x = trackWidth * pos + xOffset
      y = (height / 2).toFloat()
    } else {
      val yOffset = padding + thumbDiameter / 2
      val trackHeight = height.toFloat() - yOffset - yOffset
      x = (width / 2).toFloat()
      // Inverted so zero progress sits at the bottom, which is the narrow end of the vertical
      // track.
      y = yOffset + trackHeight * (1f - pos)
    }
    // The filled circle hides the track under the thumb before the ring and dot are drawn over it.
    canvas.drawCircle(x, y, thumbDiameter / 2, backgroundPaint)
    canvas.drawCircle(x, y, thumbDiameter / 2, thumbPaint)
    // Dot diameter interpolates linearly: with smallDiameter 4 and largeDiameter 84, pos 0.5 gives
    // 4 + 80 × 0.5 = 44.
    canvas.drawCircle(x, y, (smallDiameter + (largeDiameter - smallDiameter) * pos) / 2, foregroundPaint)
  }

  private fun drawTrack(canvas: Canvas) {
    val width = width
    val height = height

    path.reset()

    if (orientation == HORIZONTAL) {
      // Pill-shaped background first, then a path from the top of the narrow left end to the wide
      // right end, curving around it and returning along the bottom.
      canvas.drawRoundRect(outerRect, (height / 2).toFloat(), (height / 2).toFloat(), backgroundPaint)
      path.moveTo(padding + largeDiameter / 2f, height.toFloat() / 2f - smallDiameter / 2f)
      path.lineTo(width.toFloat() - padding - largeDiameter / 2f, padding)
      path.cubicTo(width.toFloat() - padding / 2f, padding, width.toFloat() - padding / 2f, height.toFloat() - padding, width.toFloat() - padding - largeDiameter / 2f, height.toFloat() - padding)
      path.lineTo(padding + largeDiameter / 2f, height.toFloat() / 2f + smallDiameter / 2f)
      path.cubicTo(padding + largeDiameter / 2f - smallDiameter, height.toFloat() / 2f + smallDiameter / 2f,
          padding + largeDiameter / 2f - smallDiameter, height.toFloat() / 2f - smallDiameter / 2f,
          padding + largeDiameter / 2f, height.toFloat() / 2f - smallDiameter / 2f)
    } else {
      // The same shape turned upright, with the wide end curved across the top.
      canvas.drawRoundRect(outerRect, width.toFloat() / 2f, width.toFloat() / 2f, backgroundPaint)
      path.moveTo((width / 2).toFloat() - smallDiameter / 2f, height.toFloat() - padding - thumbStrokeWidth - largeDiameter / 2f)
      path.lineTo(padding + thumbStrokeWidth, padding + thumbStrokeWidth + largeDiameter / 2f)
      path.cubicTo(padding + thumbStrokeWidth, padding, width.toFloat() - padding - thumbStrokeWidth, padding, width.toFloat() - padding - thumbStrokeWidth, padding + thumbStrokeWidth + largeDiameter / 2f)
      path.lineTo(width.toFloat() / 2f + smallDiameter / 2f, height.toFloat() - padding - largeDiameter / 2f)
      path.cubicTo((width / 2).toFloat() + smallDiameter / 2f, height.toFloat() - padding - largeDiameter / 2f + smallDiameter,
          (width / 2).toFloat() - smallDiameter / 2f, height.toFloat() - padding - largeDiameter / 2f + smallDiameter,
          (width / 2).toFloat() - smallDiameter / 2f, height.toFloat() - padding - largeDiameter / 2f)
    }

    canvas.drawPath(path, foregroundPaint)
  }

  /**
   * Synchronized on the view so drawing never overlaps onMeasure while it updates the sizes
   * drawing reads.
   */
  @Synchronized override fun onDraw(canvas: Canvas) {
    drawTrack(canvas)
    drawThumb(canvas)
  }

  @Synchronized override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // E.g. a 400×100 view with 8 px padding gives 100 − 16 = 84; padding is truncated to an
    // integer before doubling.
    largeDiameter = min(measuredHeight, measuredWidth) - padding.toInt() * 2
    // The stroke straddles the circle outline, so adding its full width puts the ring's inner edge
    // at the largest dot's edge.
    thumbDiameter = largeDiameter + thumbPaint.strokeWidth
    outerRect.set(padding, padding, measuredWidth.toFloat() - padding, measuredHeight.toFloat() - padding)
  }

}
