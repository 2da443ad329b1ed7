/*
 * A slider that draws a rounded track filled with a two-colour gradient and a circular thumb whose
 * fill blends from a background colour to the accent as progress rises. onMeasure sizes the thumb,
 * sets the track rectangles and builds the gradient shader, and onDraw paints from that cached
 * state. setColor derives the gradient ends from a colour's hue and requests layout so the shader
 * is rebuilt.
 */
package com.tornelix.pigment.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import com.tornelix.pigment.R
import com.tornelix.pigment.util.getColorCompat

class BrushOpacityView @JvmOverloads constructor(context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SliderView(context, attrs, defStyleAttr) {

  private val foregroundColor = context.getColorCompat(R.color.colorAccent)
  private val backgroundColor = context.getColorCompat(R.color.white87)

  private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val thumbForegroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  /**
   * Near-grey filter that is applied to the thumb only while the view is disabled.
   */
  private val disabledPaintFilter: ColorMatrixColorFilter by lazy {
    ColorMatrix().let {
      it.setSaturation(0.1f)
      ColorMatrixColorFilter(it)
    }
  }

  private val padding: Int
  private var thumbDiameter: Float = 0f
  private var rightColor: Int
  private var leftColor: Int
  private var color: Int = 0
  private val hsv = FloatArray(3)

  private val tmp = IntArray(2)
  private val outerRect: RectF = RectF()
  private val innerRect: RectF = RectF()

  init {
    backgroundPaint.style = Paint.Style.FILL
    backgroundPaint.color = backgroundColor
    padding = resources.getDimensionPixelSize(R.dimen.content_padding)
    rightColor = foregroundColor
    // Masking clears the alpha byte, so the first gradient fades from a transparent accent to the
    // opaque accent.
    leftColor = rightColor.and(0xffffff)
    foregroundPaint.style = Paint.Style.FILL
    thumbPaint.color = ContextCompat.getColor(context, R.color.white)
    thumbPaint.style = Paint.Style.STROKE
    thumbPaint.strokeWidth = resources.getDimensionPixelSize(R.dimen.spacing_medium).toFloat()
    thumbForegroundPaint.color = rightColor
    thumbForegroundPaint.style = Paint.Style.FILL
  }

  private fun drawThumb(canvas: Canvas) {
    thumbPaint.colorFilter = if (isEnabled) null else disabledPaintFilter
    thumbForegroundPaint.colorFilter = if (isEnabled) null else disabledPaintFilter

    // E.g. progress 30 of max 100 puts the thumb 30% along the usable span.
    val progressProportion = progress.toFloat() / max
    val start: Float
    val startY: Float
    // The thumb centre stays half a diameter plus padding from each end; vertical layout inverts
    // the fraction so full progress sits at the top.
    val padding = this.padding + thumbDiameter / 2
    val padding2 = this.padding + thumbDiameter / 2
    if (orientation == HORIZONTAL) {
      start = padding + (width - padding - padding2) * progressProportion
      startY = (height / 2).toFloat()
    } else {
      start = (width / 2).toFloat()
      startY = padding + (height.toFloat() - padding - padding2) * (1 - progressProportion)
    }

    thumbForegroundPaint.color = lerp(backgroundColor, foregroundColor, progressProportion)

    canvas.drawCircle(start, startY, thumbDiameter / 2, thumbForegroundPaint)
    canvas.drawCircle(start, startY, thumbDiameter / 2, thumbPaint)
  }

  private fun drawTrack(canvas: Canvas) {
    if (orientation == HORIZONTAL) {
      canvas.drawRoundRect(outerRect, (height / 2).toFloat(), (height / 2).toFloat(), backgroundPaint)
      canvas.drawRoundRect(innerRect, (height / 2).toFloat(), (height / 2).toFloat(), foregroundPaint)
    } else {
      canvas.drawRoundRect(outerRect, (width / 2).toFloat(), (width / 2).toFloat(), backgroundPaint)
      canvas.drawRoundRect(innerRect, (width / 2).toFloat(), (width / 2).toFloat(), foregroundPaint)
    }
  }

  // Interpolates in gamma-expanded space (gamma 2.2).
  private fun lerp(base: Float, target: Float, t: Float): Float {
    // Both ends are raised to 2.2, blended linearly, then taken to the 1/2.2 root; e.g. 0 to 255
    // at t 0.5 gives about 186 rather than 127.5.
    val baseE = Math.pow(base.toDouble(), 2.2).toFloat()
    return Math.pow((baseE + t * (Math.pow(target.toDouble(), 2.2).toFloat() - baseE)).toDouble(), (1f / 2.2f).toDouble()).toFloat()
  }

  private fun lerp(from: Int, to: Int, t: Float): Int {
    return Color.argb(
        lerp(Color.alpha(from).toFloat(), Color.alpha(to).toFloat(), t).toInt(),
        lerp(Color.red(from).toFloat(), Color.red(to).toFloat(), t).toInt(),
        lerp(Color.green(from).toFloat(), Color.green(to).toFloat(), t).toInt(),
        lerp(Color.blue(from).toFloat(), Color.blue(to).toFloat(), t).toInt())
  }

  val opacity: Float
    get() = progress.toFloat() / max

  override fun onDraw(canvas: Canvas) {
    // Holds the same lock as onMeasure, so drawing does not interleave with a measure pass that is
    // rewriting the rects and shader.
    synchronized(this) {
      drawTrack(canvas)
      drawThumb(canvas)
    }
  }

  @SuppressLint("DrawAllocation") override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    synchronized(this) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      val height = measuredHeight
      val width = measuredWidth

      // E.g. height 48, width 300, padding 8 and stroke 4 give 48 − 16 + 4 = 36.
      thumbDiameter = Math.min(height.toFloat(), width.toFloat()) - padding * 2 + thumbPaint.strokeWidth
      outerRect.set(
          padding.toFloat(),
          padding.toFloat(),
          (width - padding).toFloat(),
          (height - padding).toFloat())
      innerRect.set(outerRect)
      // The inner rect sits one stroke width inside the outer, leaving a background rim around the
      // gradient.
      innerRect.inset(thumbPaint.strokeWidth, thumbPaint.strokeWidth)

      val shader: LinearGradient
      if (orientation == HORIZONTAL) {
        tmp[0] = leftColor
        tmp[1] = rightColor
        shader = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            0f,
            tmp,
            null,
            Shader.TileMode.CLAMP)
      } else {
        // The vertical gradient puts rightColor at the top, where full progress places the thumb.
        tmp[0] = rightColor
        tmp[1] = leftColor
        shader = LinearGradient(
            0f,
            0f,
            0f,
            height.toFloat(),
            tmp,
            null,
            Shader.TileMode.CLAMP)
      }
      foregroundPaint.setShader(shader)
    }
  }

  fun setColor(color: Int) {
    this.color = color
    Color.colorToHSV(this.color, hsv)
    // The ends keep the hue, with low saturation at full brightness against high saturation at
    // value 0.2; a grey input gives white to dark grey.
    leftColor = Color.HSVToColor(floatArrayOf(hsv[0], if (hsv[1] > 0) 0.1f else 0f, 1f))
    rightColor = Color.HSVToColor(floatArrayOf(hsv[0], if (hsv[1] > 0) 0.8f else 0f, 0.2f))
    progress = max / 2
    // onMeasure builds the track's gradient from the new colours.
    requestLayout()
    invalidate()
  }

}
