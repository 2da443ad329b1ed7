/*
 * Holds one EditSurface, and while sampling is on it takes over touches to read the colour under
 * the finger from a captured surface bitmap. Turning sampling on asks the surface for that bitmap
 * through a callback. Each touch then stores coordinates and invalidates; draw reads the pixel,
 * updates color and paints a pin-shaped marker. Turning sampling off drops the bitmap and resets
 * color to 0.
 */
package com.tornelix.pigment.features.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tornelix.pigment.R
import kotlin.math.sqrt

class ColorSampleView(context: Context, attrs: AttributeSet?)
  : FrameLayout(context, attrs) {

  private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val framePath = Path()

  private val frameOffset: Float
  private val frameRadius: Float

  private var source: Bitmap? = null
  private var editSurface: EditSurface? = null
  var color: Int = 0
    private set

  private var x: Int = 0
  private var y: Int = 0

  var sampling: Boolean = false
    set(sampling) {
      if (sampling) {
        captureSourceImage()
      } else {
        source = null
        color = 0
        invalidate()
      }
      field = sampling
    }

  init {

    // Without clearing the will-not-draw flag the layout may skip its own draw, and the marker
    // would never appear.
    setWillNotDraw(false)

    colorPaint.style = Paint.Style.FILL

    framePaint.style = Paint.Style.FILL
    framePaint.color = Color.WHITE

    // half-transparent black
    val shadowColor = 0x80000000.toInt()
    shadowPaint.style = Paint.Style.FILL
    shadowPaint.color = shadowColor
    shadowPaint.setShadowLayer(4f, 0f, 2f, shadowColor)

    frameOffset = context.resources.getDimensionPixelSize(R.dimen.colorSampleOffset).toFloat()
    frameRadius = context.resources.getDimensionPixelSize(R.dimen.colorSampleRadius).toFloat()
  }

  private fun captureSourceImage() {
    editSurface?.getBitmap { source = it }
  }

  override fun addView(child: View, i: Int, params: ViewGroup.LayoutParams) {
    if (editSurface != null || child !is EditSurface) {
      throw IllegalStateException("ColorSampleView can only contain a single EditSurface")
    }
    editSurface = child
    super.addView(child, i, params)
  }

  override fun draw(canvas: Canvas?) {
    super.draw(canvas)

    val captured = source
    if (!sampling || captured == null) return

    val px = x
    // The sampled pixel and the marker's tip sit frameOffset pixels above the touch point. A point
    // outside the bitmap draws nothing and leaves color unchanged.
    val py = y - frameOffset.toInt()

    if (px < 0 || py < 0 || px >= captured.width || py >= captured.height) return

    color = captured.getPixel(px, py)
    colorPaint.color = color

    // For radius r the circle centre lies r·√2 above the tip. The points at (±r/√2, −r/√2) from
    // the tip lie on the circle, and the lines to the tip are tangent there. With r = 10, cat1 ≈
    // 14.14 and stick1 ≈ 7.07.
    val hyp = Math.pow(frameRadius.toDouble(), 2.0) * 2.0
    val cat1 = sqrt(hyp).toFloat()
    val stick1 = sqrt(Math.pow(frameRadius.toDouble(), 2.0) - Math.pow(cat1 / 2.0, 2.0)).toFloat()

    val cx = px.toFloat()
    val cy = py.toFloat()

    framePath.reset()
    framePath.addCircle(cx, cy - cat1, frameRadius, Path.Direction.CW)
    framePath.moveTo(cx + (cat1 / 2), cy - stick1)
    framePath.lineTo(cx, cy)
    framePath.lineTo(cx - (cat1 / 2), cy - stick1)
    framePath.close()
    // Painted in order: the shadow, then the white frame over it, then the sampled colour as a
    // disc at 70% of the radius.
    canvas?.drawPath(framePath, shadowPaint)
    canvas?.drawPath(framePath, framePaint)
    canvas?.drawCircle(cx, cy - cat1, frameRadius * 0.7f, colorPaint)
  }

  override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
    // Intercepting while sampling keeps touches away from the EditSurface.
    return sampling
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (!sampling) return super.onTouchEvent(event)
    x = event.x.toInt()
    y = event.y.toInt()
    invalidate()
    return true
  }

}
