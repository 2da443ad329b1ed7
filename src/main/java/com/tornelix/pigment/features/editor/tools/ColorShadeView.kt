/*
 * position, between 0 and 1, is the one piece of state behind both the thumb's x and the shade.
 * The shade is a linear RGB blend from shadeAt, and the strip is a gradient with the same three
 * stops, so the thumb colour matches the strip under it. The gradient needs the strip laid out by
 * onSizeChanged, so a setColor before layout only stores the colour, and the shader is built on
 * the first size change. Touches move the thumb, and the shade is reported only when it changes.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A strip running from black through the base colour to white. setColor picks a new base colour
 * and makes it the shade; dragging along the strip picks a darker or lighter shade and reports it.
 */
class ColorShadeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : View(context, attrs, defStyleAttr) {

  private var baseColor = Color.GRAY
  /**
   * 0 is black, 0.5 the base colour and 1 white.
   */
  private var position = 0.5f
  private var listener: (Int) -> Unit = {}

  private val stripPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
  private val thumbBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = Color.WHITE
    strokeWidth = 3f
  }
  private val strip = RectF()

  /**
   * Changed by touches and by setColor; setColor does not call the listener.
   */
  var shade: Int = baseColor
    private set

  fun setColor(color: Int) {
    baseColor = color
    position = 0.5f
    shade = color
    updateShader()
    invalidate()
  }

  fun setListener(listener: (Int) -> Unit) {
    this.listener = listener
  }

  private fun shadeAt(position: Float): Int {
    return if (position <= 0.5f) {
      // Each half of the strip blends across one pair of stops. Position 0.25 is halfway from
      // black to the base colour, so a base of (200, 100, 0) gives (100, 50, 0).
      blend(Color.BLACK, baseColor, position * 2f)
    } else {
      blend(baseColor, Color.WHITE, (position - 0.5f) * 2f)
    }
  }

  private fun blend(from: Int, to: Int, amount: Float): Int {
    // Clamped so the blend can never produce channel values outside 0..255.
    val t = amount.coerceIn(0f, 1f)
    // Channels are truncated rather than rounded, and the result is always opaque, so any alpha in
    // the base colour is dropped.
    return Color.rgb(
      (Color.red(from) + (Color.red(to) - Color.red(from)) * t).toInt(),
      (Color.green(from) + (Color.green(to) - Color.green(from)) * t).toInt(),
      (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t).toInt())
  }

  private fun updateShader() {
    if (strip.width() <= 0f) return
    stripPaint.shader = LinearGradient(strip.left, 0f, strip.right, 0f,
      intArrayOf(Color.BLACK, baseColor, Color.WHITE), null, Shader.TileMode.CLAMP)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // The inset is half the content height. Horizontally it keeps the thumb, whose radius is 90%
    // of that, inside the view at both ends; a quarter of the content height is taken off top and
    // bottom, making the strip half as tall as the content.
    val inset = (h - paddingTop - paddingBottom) / 2f
    strip.set(paddingLeft + inset, paddingTop + inset / 2f, w - paddingRight - inset, h - paddingBottom - inset / 2f)
    updateShader()
  }

  override fun onDraw(canvas: Canvas) {
    if (strip.width() <= 0f) return
    // A corner radius of half the height makes both ends of the strip fully round.
    val corner = strip.height() / 2f
    canvas.drawRoundRect(strip, corner, corner, stripPaint)
    val x = strip.left + strip.width() * position
    val radius = (height - paddingTop - paddingBottom) / 2f * 0.9f
    thumbPaint.color = shade
    canvas.drawCircle(x, strip.centerY(), radius, thumbPaint)
    canvas.drawCircle(x, strip.centerY(), radius, thumbBorderPaint)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (strip.width() <= 0f) return false
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
        // Stops a scrolling parent from taking over the drag until the finger lifts.
        parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        // For example, a strip from 20 to 220 and a touch at x = 170 gives position 0.75, which is
        // halfway from the base colour to white.
        position = ((event.x - strip.left) / strip.width()).coerceIn(0f, 1f)
        val newShade = shadeAt(position)
        // The view redraws on every event, so the thumb follows the finger even when the shade
        // does not change.
        invalidate()
        // Small moves that give the same colour are not reported again.
        if (newShade != shade) {
          shade = newShade
          listener(newShade)
        }
        if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
        return true
      }
    }
    return super.onTouchEvent(event)
  }

  override fun performClick(): Boolean = super.performClick()
}
