package com.tornelix.pigment.features.editor.views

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
import com.tornelix.pigment.features.editor.EditSurface

/**
 * View that wraps a single [EditSurface].
 * [sampling] determines if the view will catch touch events or not.
 * When on, ColorSampleView will copy the current image data from [EditSurface] and provide a UI for
 * picking the color of a specific pixel that a user touches.
 * When sampling is turned off, the image data buffer ([source]) and selected color ([color])
 * will be reset.
 */
class ColorSampleView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  /** Is this view currently detecting touch events or passing them through */
  var sampling = false
    set(value) {
      field = value
      // The source stays null until getBitmap delivers it, and draw() shows no bubble until then.
      if (value) {
        // Fetch a new image reference from EditSurface
        editSurface?.let { editSurface ->
          editSurface.getBitmap { bitmap ->
            // Save reference to source image bitmap
            source = bitmap
          }
        }
      } else {
        // Clear the source image reference
        source = null
        // Clear the sampled color
        color = Color.TRANSPARENT
        // A redraw is needed to remove the bubble, because draw() returns early once sampling is
        // off.
        invalidate()
      }
    }

  /** Image data buffer */
  private var source: Bitmap? = null

  /** Last sampled pixel color */
  var color = 0; private set

  /** Last touch event coordinates */
  private var touchX = 0
  private var touchY = 0

  /** Paint for color fill */
  private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
  }

  /** Paint for the frame */
  private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = Color.WHITE
  }

  /** Paint for ui shadows */
  private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = 0x80000000.toInt()
    setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
  }

  /** Frame ui path */
  private val framePath = Path()

  /** Offset from touch position to stencil begin */
  private val frameOffset =
    context.resources.getDimensionPixelSize(R.dimen.sample_frame_offset).toFloat()

  /** Size of frame */
  private val frameRadius = context.resources.getDimensionPixelSize(R.dimen.sample_frame_radius)
    .toFloat()

  init {
    // ViewGroups skip their own drawing by default; without this the bubble in draw() is never
    // painted.
    setWillNotDraw(false)
  }

  /** Make sure a single [EditSurface] child is allowed */
  private var editSurface: EditSurface? = null
  override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
    // This throws on a second child or on any child that is not an EditSurface, so editSurface is
    // always the only child.
    if (editSurface != null || child !is EditSurface) {
      throw IllegalStateException("ColorSampleView can only contain a single EditSurface")
    }

    editSurface = child
    super.addView(child, index, params)
  }

  override fun draw(canvas: Canvas?) {
    super.draw(canvas)
    val source = source
    if (!sampling || source == null) {
      return
    }

    // Offset the y of our touch position (Shift the bubble up so that finger isn't in the way)
    // Squash this down to an int
    val y =  (touchY - frameOffset).toInt()
    // The touch point is compared directly against the bitmap size, so view and bitmap coordinates
    // are treated as the same scale.
    val x = touchX

    // Return if our touch position is out of bounds (not inside the source bitmap)
    if (x < 0 || y < 0 || x >= source.width || y >= source.height) {
      return
    }

    // Get the pixel color from the source bitmap
    color = source.getPixel(touchX, y)
    colorPaint.color = color

    // This does not need to be resolution-of-screen specific so we build the stencil geometry on the
    // fly

    // The range of the geometry
    val width = Math.sqrt(2 * (frameRadius * frameRadius).toDouble()).toFloat()

    // Trig to get an x offset from the center
    val xOffset = Math.sqrt(
        (frameRadius * frameRadius) - ((width / 2) * (width / 2)).toDouble()).toFloat()

    val touchX = touchX.toFloat()
    val touchY = y.toFloat()

    // Reset the geometry each frame
    framePath.reset()
    // The circle's centre sits width above the tip at the sampled pixel.
    framePath.addCircle(touchX, touchY - width, frameRadius, Path.Direction.CW)
    framePath.moveTo(touchX + (width / 2), touchY - xOffset)
    framePath.lineTo(touchX, touchY)
    framePath.lineTo(touchX - (width / 2), touchY - xOffset)
    framePath.close()

    // Draw the shadow that is applied to the stencil
    canvas?.drawPath(framePath, shadowPaint)

    // Draw the stencil
    canvas?.drawPath(framePath, framePaint)

    // Draw the color
    canvas?.drawCircle(touchX, touchY - width, frameRadius * 0.7f, colorPaint)
  }

  /**
   * While sampling, every gesture is taken from the EditSurface child, so it never sees these
   * touches.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent?) = sampling

  override fun onTouchEvent(event: MotionEvent) = if (!sampling) {
    super.onTouchEvent(event)
  } else {
    // Only the position is stored; draw() samples the color and ignores points outside the bitmap.
    touchX = event.x.toInt()
    touchY = event.y.toInt()
    invalidate()
    true
  }
}
