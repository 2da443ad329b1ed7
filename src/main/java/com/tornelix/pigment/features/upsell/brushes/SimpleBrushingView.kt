/*
 * A GL surface that turns touch gestures into brush stroke points and hands them to a GlRenderer
 * on the GL thread. onTouchEvent tracks each gesture through three states, converts every
 * MotionEvent (including its batched historical samples) into a list of StrokeToEvent, and posts
 * the list with queueEvent followed by requestRender. Fill brushes, and brushes that update the
 * mask on drag, also post mask updates. setupRenderer must run before any touch arrives, because
 * renderer is lateinit.
 */
package com.tornelix.pigment.features.upsell.brushes

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.tornelix.pigment.features.editor.GlRenderer
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.brushes.BrushPhase
import com.tornelix.pigment.features.editor.events.StrokeToEvent
import com.tornelix.pigment.features.editor.math.Float4
import com.tornelix.pigment.features.editor.math.elseIfZero
import com.tornelix.pigment.features.editor.pressurizer.getPressurizer
import com.tornelix.pigment.features.editor.pressurizer.normalizedHistoricalPressure
import com.tornelix.pigment.features.editor.pressurizer.normalizedPressure
import com.tornelix.pigment.features.editor.undo.PassThroughUndoManager
import com.tornelix.pigment.masker.MaskTextureFactory
import com.ryanharter.android.gl.GLState
import kotlin.math.atan2

internal class SimpleBrushingView(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs),
    GlRenderer.RendererCallbacks {

  private var touchState = TouchState.NONE
  /**
   * The minimum movement before a press becomes a stroke.
   */
  private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
  val pressurizer = context.getPressurizer()
  /**
   * A copy of the down event, kept so the BEGAN point can be placed where the finger first landed.
   */
  private var touchStartEvent: MotionEvent? = null
  /**
   * Carried forward whenever a sample reports zero orientation, so the stroke keeps its last known
   * angle.
   */
  private var lastTouchOrientation: Float = 0f

  var brush: Brush? = null
  lateinit var renderer: GlRenderer

  init {
    setEGLContextClientVersion(2)
    setEGLConfigChooser(true)
    preserveEGLContextOnPause = true
    holder.setFormat(PixelFormat.RGBA_8888)
    setBackgroundColor(Color.WHITE)
  }

  override fun onCanvasReady() {
    // The white background covers the view until the renderer reports the canvas is ready;
    // clearing it then lets the GL output show.
    background = null
  }

  override fun onPause() {
    // GLState is reset on both pause and resume, so no GL state remembered from before the pause
    // is reused.
    GLState.reset()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    GLState.reset()
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // A second finger cancels an ongoing stroke. Setting NONE makes later MOVE and UP events
    // return false until the next DOWN.
    if (event.pointerCount > 1 && touchState != TouchState.NONE) {
      touchState = TouchState.NONE
      val brushPoint = createStrokeToEvent(event, BrushPhase.CANCELLED)
      queueEvent { renderer.addBrushPoints(listOf(brushPoint)) }
      requestRender()
      return false
    }

    val actionMasked = event.actionMasked
    val points = mutableListOf<StrokeToEvent>()

    when (actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        touchState = TouchState.BEGAN
        // Copied with obtain, because the passed event may be reused once this call returns.
        touchStartEvent = MotionEvent.obtain(event)
        lastTouchOrientation = event.orientation
        brush?.let {
          when (it.brushType) {
            Brush.Type.FILL -> {
              // Coordinates are read here rather than inside the lambda, because the lambda runs
              // later on the GL thread.
              val x = event.x
              val y = event.y
              queueEvent {
                renderer.brushingCanvas?.maskTexture?.clear()
                renderer.addMask(x, y)
              }
            }
            else -> queueEvent { renderer.clearMask() }
          }
          requestRender()
        }
        // No points are posted on DOWN; a stroke begins only once movement passes the slop.
        return true
      }
      MotionEvent.ACTION_MOVE -> {
        if (touchState == TouchState.NONE) {
          return false
        }
        val startEvent = touchStartEvent
        if (touchState == TouchState.BEGAN && startEvent != null) {
          val dx = startEvent.x - event.x
          val dy = startEvent.y - event.y
          // Brushes that support taps need twice the touch slop before a stroke starts.
          val distance = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat() - (if (brush?.supportsTaps == true) touchSlop * 2 else touchSlop)
          // Example: with touchSlop 8 and a tap-capable brush, dx 12 and dy 9 give 15 - 16 = -1,
          // so the gesture stays in BEGAN.
          if (distance < 0) {
            return false
          }
          touchState = TouchState.TOUCHING
          // When the device reports no orientation, the angle of travel from the start point, in
          // radians, is used instead.
          if (lastTouchOrientation == 0f) {
            lastTouchOrientation = atan2((event.y - startEvent.y).toDouble(), (event.x - startEvent.x).toDouble()).toFloat()
          }
          points.add(createStrokeToEvent(startEvent, BrushPhase.BEGAN, orientation = lastTouchOrientation))
        }
        // Each historical sample becomes a CONTINUED point, so fast moves keep their intermediate
        // positions.
        for (i in 0 until event.historySize) {
          lastTouchOrientation = event.getHistoricalOrientation(i).elseIfZero(lastTouchOrientation)
          points.add(
            StrokeToEvent(
              x = event.getHistoricalX(i),
              y = event.getHistoricalY(i),
              phase = BrushPhase.CONTINUED,
              pressure = pressurizer.normalizedHistoricalPressure(event, i),
              orientation = lastTouchOrientation
            )
          )
        }
        lastTouchOrientation = event.orientation.elseIfZero(lastTouchOrientation)
        points.add(createStrokeToEvent(event, BrushPhase.CONTINUED, orientation = lastTouchOrientation))
        brush?.let {
          if (it.supportsUpdateMaskOnDrag) {
            val x = event.x
            val y = event.y
            queueEvent { renderer.addMask(x, y) }
            requestRender()
          }
        }
      }
      MotionEvent.ACTION_UP -> {
        when (touchState) {
          TouchState.NONE -> return false
          // A release before passing the slop is a tap. It produces a point only for brushes that
          // support taps; otherwise an empty list is still posted.
          TouchState.BEGAN -> touchStartEvent?.let {
            if (brush?.supportsTaps == true) {
              points.add(createStrokeToEvent(it, BrushPhase.TAPPED, orientation = lastTouchOrientation))
            }
          }
          TouchState.TOUCHING -> points.add(
            createStrokeToEvent(event, BrushPhase.ENDED, orientation = event.orientation.elseIfZero(lastTouchOrientation))
          )
        }
        touchState = TouchState.NONE
      }
      else -> {
        touchState = TouchState.NONE
        points.add(createStrokeToEvent(event, BrushPhase.CANCELLED))
      }
    }

    queueEvent { renderer.addBrushPoints(points) }
    requestRender()
    return true
  }

  private fun createStrokeToEvent(
      event: MotionEvent,
      phase: BrushPhase,
      x: Float = event.x,
      y: Float = event.y,
      pressure: Float = pressurizer.normalizedPressure(event),
      orientation: Float = event.orientation
  ) = StrokeToEvent(x, y, phase, pressure, orientation)

  fun setupRenderer(maskTextureFactory: MaskTextureFactory) {
    renderer = GlRenderer(
        512,
        maskTextureFactory,
        1,
        this,
        1024,
        PassThroughUndoManager()
    )
    renderer.backgroundColor = Float4(1f)
    setRenderer(renderer)
    // Frames are drawn only after requestRender, which is why each queued update is followed by
    // one.
    renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
  }

  /**
   * BEGAN means a finger is down but has not yet moved past the slop; TOUCHING means a stroke is
   * being drawn.
   */
  private enum class TouchState {
    NONE,
    BEGAN,
    TOUCHING
  }
}
