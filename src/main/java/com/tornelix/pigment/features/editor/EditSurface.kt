/*
 * A GLSurfaceView for painting: each touch becomes either a canvas transform (pan, pinch-scale or
 * rotate, driven by a GestureTransformer's detectors) or a batch of brush stroke events. Most
 * changes to the GlRenderer go through queueEvent so they run on the render thread, and each is
 * followed by requestRender because the render mode is when-dirty. setupRenderer must run before
 * anything reads the lateinit renderer. A small touch state (NONE, BEGAN, TOUCHING) and the saved
 * down event decide when a touch has moved past the slop and becomes a stroke, or ends as a tap.
 * The touch transform is kept across instance-state saving.
 */
package com.tornelix.pigment.features.editor

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.drawable.ColorDrawable
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.ViewConfiguration
import com.tornelix.pigment.R
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.brushes.BrushPhase
import com.tornelix.pigment.features.editor.canvas.Position
import com.tornelix.pigment.features.editor.events.StrokeToEvent
import com.tornelix.pigment.features.editor.gestures.MoveGestureDetector
import com.tornelix.pigment.features.editor.gestures.RotateGestureDetector
import com.tornelix.pigment.features.editor.math.elseIfZero
import com.tornelix.pigment.features.editor.pressurizer.Pressurizer
import com.tornelix.pigment.features.editor.pressurizer.getPressurizer
import com.tornelix.pigment.features.editor.pressurizer.normalizedHistoricalPressure
import com.tornelix.pigment.features.editor.pressurizer.normalizedPressure
import com.tornelix.pigment.features.editor.tiles.TiledCanvas
import com.tornelix.pigment.features.editor.undo.InMemoryUndoManager
import com.tornelix.pigment.masker.MaskTextureFactory
import com.ryanharter.android.gl.GLState
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * Acts as its own RendererCallbacks and gesture listener, so the renderer and both gesture
 * transformers call back into it.
 */
class EditSurface(context: Context, attrs: AttributeSet?)
  : GLSurfaceView(context, attrs), GlRenderer.RendererCallbacks, GestureTransformer.OnGestureListener {

  /**
   * Assigned in setupRenderer; reading it earlier, including from a queued event, throws.
   */
  lateinit var renderer: GlRenderer
  /**
   * Saved back to the context in onPause.
   */
  internal val pressurizer: Pressurizer = context.getPressurizer()
  /**
   * Emits the renderer's current color each time a stroke begins or a tap is drawn.
   */
  val colorUsedSubject = PublishSubject.create<Int>()!!
  /**
   * onTouchEvent picks one of these two transformers for each event, based on transformMode and
   * the brush.
   */
  private val gestureTransformer: GestureTransformer
  private val singleFingerGestureTransformer: GestureTransformer
  /**
   * Carried from event to event, and passed to elseIfZero as the fallback for each new orientation
   * reading.
   */
  private var lastTouchOrientation = 0f
  /**
   * LOCKED makes onTouchEvent ignore every touch; SINGLE picks the one-finger transformer only if
   * the brush lists SINGLE in supportedTransformModes.
   */
  var transformMode = TransformMode.MULTI
  /**
   * Distance in pixels a finger must travel before a touch becomes a stroke; brushes that support
   * taps need twice this.
   */
  private val touchSlop: Int
  /**
   * While null, onTouchEvent returns false.
   */
  var selectedBrush: Brush? = null
  /**
   * For a touch, this is replaced by AUTO when the brush does not list it in supportedMaskModes.
   */
  var maskType = MaskType.NONE

  /**
   * Lets setRendererCallbacks notify a listener at once if onCanvasReady has already happened.
   */
  private var canvasReady = false
  var onCanvasTransformed: () -> Unit = {}
  /**
   * Outside listener; onCanvasReady is passed on to it after this view has handled it.
   */
  @JvmField
  var rendererCallbacks: GlRenderer.RendererCallbacks? = null

  /**
   * ExportRunnable posts both methods through a main-looper handler.
   */
  interface OnExportListener {
    fun onExportComplete(file: File)
    fun onExportFailed(throwable: Throwable)
  }

  /**
   * NONE: no stroke is tracked; BEGAN: finger down but not yet past the slop; TOUCHING: stroke in
   * progress.
   */
  private enum class TouchState {
    NONE, BEGAN, TOUCHING
  }

  private var touchState = TouchState.NONE
  /**
   * Copy of the ACTION_DOWN event. It supplies the stroke's start point and the tap position.
   */
  private var touchStartEvent: MotionEvent? = null

  init {
    val configuration = ViewConfiguration.get(context)
    touchSlop = configuration.scaledTouchSlop

    // Requests an OpenGL ES 3 context with a depth buffer and asks for it to be kept across pause.
    setEGLContextClientVersion(3)
    setEGLConfigChooser(true)
    setPreserveEGLContextOnPause(true)
    holder.setFormat(PixelFormat.RGBA_8888)
    // Placeholder background until onCanvasReady removes it; it has the same color value as the
    // renderer's backgroundColor set in setupRenderer.
    background = ColorDrawable(0xfff5f5f5.toInt())

    gestureTransformer = GestureTransformer(context, 2, this)
    singleFingerGestureTransformer = GestureTransformer(context, 1, this)
  }

  /**
   * Call once: GLSurfaceView's setRenderer throws if a renderer is already set, and renderMode can
   * only be set after setRenderer has started the render thread.
   */
  fun setupRenderer(maskTextureFactory: MaskTextureFactory) {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // The large memory class, in megabytes, becomes GlRenderer's first argument.
    val tileSize = am.largeMemoryClass

    val undoManager = InMemoryUndoManager<TiledCanvas.TileSnapshot>(0, 1)
    renderer = GlRenderer(tileSize, maskTextureFactory, 16, this, Int.MAX_VALUE, undoManager)
    renderer.backgroundColor = Color(0xf5f5f5)
    setRenderer(renderer)
    // In when-dirty mode nothing is drawn until requestRender is called, so the methods below pair
    // their queued work with it.
    renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
    requestRender()
  }

  /**
   * Closes the previous project and installs the new one on the render thread, then sets
   * newProject for the renderer to act on.
   */
  fun setProject(project: PigmentProject) {
    queueEvent {
      renderer.project?.close()
      renderer.project = project
      renderer.newProject = true
    }
    requestRender()
  }

  /**
   * Unlike setColor, this calls the renderer on the caller's thread rather than queueing.
   */
  fun setWatermark(bitmap: Bitmap?) {
    renderer.setWatermark(bitmap, Position.BOTTOM_RIGHT)
  }

  fun setColor(color: Int) {
    // No requestRender here, so the new color shows at the next frame that something else
    // requests.
    queueEvent { renderer.color = color }
  }

  fun setCopyright(bitmap: Bitmap?) {
    renderer.setWatermark(bitmap, Position.BOTTOM_LEFT)
  }

  /**
   * A listener set after onCanvasReady has already happened is notified here at once instead of
   * waiting.
   */
  fun setRendererCallbacks(rendererCallbacks: GlRenderer.RendererCallbacks) {
    this.rendererCallbacks = rendererCallbacks
    if (canvasReady) rendererCallbacks.onCanvasReady()
  }

  override fun onCanvasReady() {
    canvasReady = true
    // Dropping the placeholder background lets the GL content show.
    background = null
    rendererCallbacks?.onCanvasReady()
  }

  /**
   * Clears the transforming flag, notifies the owner, then saves with no callback. The
   * render-thread queue keeps these steps in the order they were queued.
   */
  override fun onGestureEnd() {
    queueEvent { renderer.isTransforming = false }
    requestRender()
    onCanvasTransformed()
    queueEvent(SaveRunnable(this, null))
    requestRender()
  }

  /**
   * distX and distY are the last centroid minus the current one, the opposite of the finger's
   * motion; because the inverse matrix is what gets drawn, the content follows the finger.
   */
  override fun onMove(detector: MoveGestureDetector, distX: Float, distY: Float): Boolean {
    queueEvent {
      renderer.isTransforming = true

      // Pixels become normalized device units, where the view spans 2 across: divide by the size,
      // then double. For example, a 540 px drag on a 1080 px wide view moves 1.0. y is negated
      // because screen y grows downward.
      var x = distX / width
      var y = distY / height
      x *= 2
      y *= 2

      Matrix.translateM(renderer.touchTransform, 0, x, -y, 0f)
      // The inverse is recomputed after every change because it is what the renderer draws with
      // (see GetBitmapRunnable).
      Matrix.invertM(renderer.invTouchTransform, 0, renderer.touchTransform, 0)
    }
    requestRender()
    return true
  }

  override fun onScale(detector: ScaleGestureDetector): Boolean {
    // The detector values are read on the calling thread before queueing, because the detector
    // changes as more events arrive.
    val focusX = detector.focusX
    val focusY = detector.focusY
    val extrinsicScale = detector.scaleFactor
    queueEvent {
      renderer.isTransforming = true

      // The focus is mapped to the -1..1 range with y flipped. For example, (270, 480) on a
      // 1080x1920 view gives (-0.5, 0.5).
      val ux = focusX / width * 2 - 1
      val uy = -(focusY / height * 2 - 1)
      val s = extrinsicScale

      // Translate, scale, translate back: this scales about the focus instead of the origin. 1/s
      // is used because the inverse is drawn, so a pinch factor of 2 enlarges the content twofold.
      Matrix.translateM(renderer.touchTransform, 0, ux, uy, 0f)
      Matrix.scaleM(renderer.touchTransform, 0, 1 / s, 1 / s, 1f)
      Matrix.translateM(renderer.touchTransform, 0, -ux, -uy, 0f)
      Matrix.invertM(renderer.invTouchTransform, 0, renderer.touchTransform, 0)
    }
    requestRender()
    return true
  }

  override fun onRotate(detector: RotateGestureDetector, focusX: Float, focusY: Float, deltaRotation: Float): Boolean {
    queueEvent {
      renderer.isTransforming = true

      // Unlike onScale, y is not flipped here; the sign is applied later through -touches[1].
      val ux = focusX  / width * 2 - 1
      val uy = focusY / height * 2 - 1

      val dr = deltaRotation
      val imageAspect = renderer.imageWidth.toFloat() / renderer.imageHeight
      // invInsetTransform is scaled by 1/aspect only for this mapping, which writes the focus into
      // renderer.touches, and is then scaled back by aspect.
      Matrix.scaleM(renderer.invInsetTransform, 0, 1 / imageAspect, 1f, 1f)
      mapMV(renderer.touches, 0, renderer.invInsetTransform, 0, floatArrayOf(ux, uy, 0f, 1f), 0)
      Matrix.scaleM(renderer.invInsetTransform, 0, imageAspect, 1f, 1f)
      // Rotation takes place in aspect-corrected space and is undone by the final scale by
      // imageAspect, so a non-square image is not skewed.
      Matrix.scaleM(renderer.touchTransform, 0, 1 / imageAspect, 1f, 1f)

      Matrix.translateM(renderer.touchTransform, 0, renderer.touches[0], -renderer.touches[1], 0f)
      // Applies the held-back accumRotation together with the new delta, about the negative z
      // axis.
      Matrix.rotateM(renderer.touchTransform, 0, renderer.accumRotation + dr, 0f, 0f, -1f)

      // The angle is read from elements 4 and 5 of the matrix, so it is the canvas's whole
      // rotation. Within 5 degrees it is undone and the delta is held in accumRotation; otherwise
      // accumRotation resets. For example, with deltas of 2 starting upright, the canvas stays
      // upright at a total of 2 and 4, then turns to 6.
      renderer.rotation = Math.atan2(renderer.touchTransform[4].toDouble(), renderer.touchTransform[5].toDouble()).toFloat().toDegrees()
      if (Math.abs(renderer.rotation) < 5f) {
        Matrix.rotateM(renderer.touchTransform, 0, renderer.rotation, 0f, 0f, 1f)
        renderer.accumRotation += dr
        renderer.rotation = 0f
      } else {
        renderer.accumRotation = 0f
      }

      // Undoes the translation to the focus, so the rotation is about that point.
      Matrix.translateM(renderer.touchTransform, 0, -renderer.touches[0], renderer.touches[1], 0f)
      Matrix.scaleM(renderer.touchTransform, 0, imageAspect, 1f, 1f)
      Matrix.invertM(renderer.invTouchTransform, 0, renderer.touchTransform, 0)
    }
    requestRender()
    return true
  }

  /**
   * Every event first goes to the pan, scale and rotate detectors. While any of them is in
   * progress the event is consumed and no stroke is drawn. Otherwise the event drives the stroke
   * states and its points go to the renderer in one queued batch.
   */
  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Returning false on ACTION_DOWN means the rest of that gesture is not delivered here.
    val selectedBrush = selectedBrush ?: return false
    if (transformMode == TransformMode.LOCKED) return false

    val gestureTransformer: GestureTransformer =
        if (transformMode == TransformMode.SINGLE && TransformMode.SINGLE in selectedBrush.supportedTransformModes) {
          singleFingerGestureTransformer
        } else {
          gestureTransformer
        }

    // Pan: follows the centroid of the pointers that stay down.
    val moveDetector = gestureTransformer.moveGestureDetector
    val moveAction = event.actionMasked
    val movePointerCount = event.pointerCount
    // pointerCount still counts the finger being lifted, so with two required, lifting either of
    // two fingers ends the pan. A cancel always ends it. The -1 values mark the positions as
    // unset.
    if (((moveAction == MotionEvent.ACTION_UP || moveAction == MotionEvent.ACTION_POINTER_UP)
            && movePointerCount <= moveDetector.fingersRequired)
        || moveAction == MotionEvent.ACTION_CANCEL) {
      val wasInProgress = moveDetector.inProgress
      moveDetector.distY = -1f
      moveDetector.distX = -1f
      moveDetector.lastY = -1f
      moveDetector.lastX = -1f
      moveDetector.startY = -1f
      moveDetector.startX = -1f
      moveDetector.inProgress = false
      if (wasInProgress) moveDetector.listener.onMoveEnded(moveDetector)
    } else if (movePointerCount >= moveDetector.fingersRequired) {
      // On POINTER_UP the lifting pointer is left out of the centroid, so the focus does not jump
      // when it leaves. POINTER_UP only comes with two or more pointers, so the divisor is at
      // least 1.
      val pointerUp = moveAction == MotionEvent.ACTION_POINTER_UP
      val skipIndex = if (pointerUp) event.actionIndex else -1
      var sumX = 0f
      var sumY = 0f
      for (i in 0 until movePointerCount) {
        if (skipIndex != i) {
          sumX += event.getX(i)
          sumY += event.getY(i)
        }
      }
      val divisor = (if (pointerUp) movePointerCount - 1 else movePointerCount).toFloat()
      val focusX = sumX / divisor
      val focusY = sumY / divisor
      when (moveAction) {
        MotionEvent.ACTION_MOVE -> {
          moveDetector.distX = moveDetector.lastX - focusX
          moveDetector.distY = moveDetector.lastY - focusY
          val dx = focusX - moveDetector.startX
          val dy = focusY - moveDetector.startY
          // The first move past the slop reports onMoveStarted with the distance from the last
          // recorded focus; later moves report onMove.
          if (!moveDetector.inProgress && Math.abs(dy * dy + dx * dx) > moveDetector.touchSlop) {
            moveDetector.inProgress = true
            moveDetector.lastX = focusX
            moveDetector.lastY = focusY
            moveDetector.listener.onMoveStarted(moveDetector, moveDetector.distX, moveDetector.distY)
          } else if (moveDetector.inProgress) {
            moveDetector.lastX = focusX
            moveDetector.lastY = focusY
            moveDetector.listener.onMove(moveDetector, moveDetector.distX, moveDetector.distY)
          }
        }
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
          // Down, pointer-down and pointer-up reset both start and last to the new centroid, so a
          // change in the finger count never produces a jump in distance.
          moveDetector.lastX = focusX
          moveDetector.startX = focusX
          moveDetector.lastY = focusY
          moveDetector.startY = focusY
        }
      }
    }

    gestureTransformer.scaleGestureDetector.onTouchEvent(event)

    // Rotation: angle change between the pointers, reported around their centroid.
    val rotateDetector = gestureTransformer.rotateGestureDetector
    val rotateAction = event.actionMasked
    val rotatePointerCount = event.pointerCount
    // Here the lifting finger counts too, so with two required, lifting one of two does not end
    // the rotation; it ends on the final ACTION_UP or on a cancel.
    if (((rotateAction == MotionEvent.ACTION_UP || rotateAction == MotionEvent.ACTION_POINTER_UP)
            && rotatePointerCount < rotateDetector.touchesRequired)
        || rotateAction == MotionEvent.ACTION_CANCEL) {
      val wasInProgress = rotateDetector.inProgress
      rotateDetector.resetState()
      if (wasInProgress) rotateDetector.listener.onRotateEnded(rotateDetector)
    } else if ((rotateAction != MotionEvent.ACTION_DOWN && rotateAction != MotionEvent.ACTION_POINTER_DOWN)
        || rotatePointerCount >= rotateDetector.touchesRequired) {
      if (rotateAction == MotionEvent.ACTION_DOWN || rotateAction == MotionEvent.ACTION_POINTER_DOWN) {
        // When a finger is added back to reach touchesRequired while a rotation is still in
        // progress, that rotation ends and tracking restarts from the new angle.
        if (rotatePointerCount == rotateDetector.touchesRequired && rotateDetector.inProgress) {
          rotateDetector.resetState()
          rotateDetector.listener.onRotateEnded(rotateDetector)
        }
        rotateDetector.prevAngle = rotateDetector.getAngle(event)
      }
      val pointerUp = rotateAction == MotionEvent.ACTION_POINTER_UP
      val skipIndex = if (pointerUp) event.actionIndex else -1
      val divisor = (if (pointerUp) rotatePointerCount - 1 else rotatePointerCount).toFloat()
      var sumX = 0f
      var sumY = 0f
      for (i in 0 until rotatePointerCount) {
        if (skipIndex != i) {
          sumX += event.getX(i)
          sumY += event.getY(i)
        }
      }
      rotateDetector.focusX = sumX / divisor
      rotateDetector.focusY = sumY / divisor
      if (rotateAction == MotionEvent.ACTION_MOVE && rotatePointerCount >= rotateDetector.touchesRequired) {
        val angle = rotateDetector.getAngle(event)
        // Previous angle minus current, converted from radians to degrees; a change of π/2 gives
        // 90.
        rotateDetector.rotationDeltaDegrees = ((rotateDetector.prevAngle - angle) * 180.0 / Math.PI).toFloat()
        rotateDetector.cumulativeRotationDegrees += rotateDetector.rotationDeltaDegrees
        rotateDetector.prevAngle = angle
        // Rotation is only reported once the accumulated angle passes threshold.
        if (!rotateDetector.inProgress && Math.abs(rotateDetector.cumulativeRotationDegrees) > rotateDetector.threshold) {
          rotateDetector.inProgress = true
          rotateDetector.listener.onRotateStarted(rotateDetector, rotateDetector.focusX, rotateDetector.focusY,
              rotateDetector.rotationDeltaDegrees)
        } else if (rotateDetector.inProgress) {
          rotateDetector.listener.onRotate(rotateDetector, rotateDetector.focusX, rotateDetector.focusY,
              rotateDetector.rotationDeltaDegrees)
        }
      }
    }

    // While a transform runs, touchState goes to NONE with no CANCELLED event queued.
    if (moveDetector.inProgress || gestureTransformer.scaleGestureDetector.isInProgress || rotateDetector.inProgress) {
      touchState = TouchState.NONE
      return true
    }

    val action = event.actionMasked
    val pointerCount = event.pointerCount

    val strokeEvents = ArrayList<StrokeToEvent>()
    // A second finger during a stroke cancels it, and the rest of the gesture is declined.
    if (pointerCount > 1 && touchState != TouchState.NONE) {
      touchState = TouchState.NONE
      touchStartEvent = null
      val cancelEvent = createStrokeToEvent(event, BrushPhase.CANCELLED)
      queueEvent { renderer.addBrushPoints(listOf(cancelEvent)) }
      requestRender()
      return false
    }

    // Falls back to AUTO when the brush cannot use the chosen mask type.
    val maskType = if (this.maskType !in selectedBrush.supportedMaskModes) MaskType.AUTO else this.maskType
    when (action) {
      MotionEvent.ACTION_DOWN -> {
        touchState = TouchState.BEGAN
        // MotionEvent.obtain makes a copy, because the system may reuse the delivered event after
        // this call.
        touchStartEvent = MotionEvent.obtain(event)
        lastTouchOrientation = event.orientation
        when (maskType) {
          MaskType.NONE -> queueEvent {
            renderer.clearMask()
          }.also { requestRender() }
          MaskType.AUTO, MaskType.TOUCH, MaskType.MULTI -> {
            val x = event.x
            val y = event.y
            queueEvent {
              // Clears any earlier mask before seeding a new one at the touch point.
              renderer.brushingCanvas?.maskTexture?.clear()
              renderer.addMask(x, y)
            }
            requestRender()
          }
        }
        // Returning true on down is needed to keep receiving the rest of the gesture.
        return true
      }
      MotionEvent.ACTION_MOVE -> {
        if (touchState == TouchState.NONE) return false
        val touchStartEvent = touchStartEvent
        if (touchState == TouchState.BEGAN && touchStartEvent != null) {
          val dx = touchStartEvent.x - event.x
          val dy = touchStartEvent.y - event.y
          val startDistance = Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
          // For example, with touchSlop 24, a tap-capable brush needs 48 px of travel before the
          // touch becomes a stroke; until then the move is ignored.
          if (startDistance - (if (selectedBrush.supportsTaps) touchSlop * 2 else touchSlop) < 0) return false
          touchState = TouchState.TOUCHING
          // With no orientation from the device, the direction of the first movement is used, in
          // radians.
          if (lastTouchOrientation == 0f) {
            lastTouchOrientation = Math.atan2((event.y - touchStartEvent.y).toDouble(), (event.x - touchStartEvent.x).toDouble()).toFloat()
          }
          // The BEGAN point uses the saved down event's position and pressure, so the stroke
          // starts where the finger landed.
          strokeEvents += createStrokeToEvent(touchStartEvent, BrushPhase.BEGAN, orientation = lastTouchOrientation)
          colorUsedSubject.onNext(renderer.color)
        }

        // Historical samples batched into this MOVE are added in order before the current one, so
        // fast strokes keep their intermediate points.
        val historySize = event.historySize
        for (i in 0 until historySize) {
          lastTouchOrientation = event.getHistoricalOrientation(i)
              .elseIfZero(lastTouchOrientation)
          strokeEvents += StrokeToEvent(
              event.getHistoricalX(i),
              event.getHistoricalY(i),
              BrushPhase.CONTINUED,
              pressurizer.normalizedHistoricalPressure(event, i),
              lastTouchOrientation)
        }

        lastTouchOrientation = event.orientation.elseIfZero(lastTouchOrientation)
        strokeEvents += createStrokeToEvent(event, BrushPhase.CONTINUED, orientation = lastTouchOrientation)

        // Brushes that support it move the mask with the finger on each move.
        if (selectedBrush.supportsUpdateMaskOnDrag) {
          val x = event.x
          val y = event.y
          queueEvent {
            renderer.addMask(x, y)
          }
          requestRender()
        }
      }
      MotionEvent.ACTION_UP -> {
        // TOUCHING ends the stroke; BEGAN draws a tap only for tap-capable brushes; in NONE the
        // event is declined.
        when (touchState) {
          TouchState.TOUCHING -> {
            touchStartEvent?.let { touchStartEvent ->
              if (maskType == MaskType.TOUCH || maskType == MaskType.MULTI) {
                val x = touchStartEvent.x
                val y = touchStartEvent.y
                queueEvent {
                  renderer.addMask(x, y)
                }
                requestRender()
              }
            }
            strokeEvents += createStrokeToEvent(event, BrushPhase.ENDED, orientation = event.orientation.elseIfZero(lastTouchOrientation))
          }
          TouchState.BEGAN -> touchStartEvent?.let { touchStartEvent ->
            if (selectedBrush.supportsTaps) {
              strokeEvents += createStrokeToEvent(touchStartEvent, BrushPhase.TAPPED, orientation = lastTouchOrientation)
              colorUsedSubject.onNext(renderer.color)
            }
          }
          else -> return false
        }
        touchState = TouchState.NONE
      }
      else -> {
        // Any other action, such as ACTION_CANCEL or a pointer-down with no stroke tracked, queues
        // a CANCELLED event.
        strokeEvents += createStrokeToEvent(event, BrushPhase.CANCELLED)
        touchState = TouchState.NONE
      }
    }
    // Every point from this event reaches the renderer in one queued call, in the order it was
    // collected.
    queueEvent {
      renderer.addBrushPoints(strokeEvents)
    }
    requestRender()
    return true
  }

  /**
   * Position, pressure and orientation default to the event's own values; callers override only
   * orientation.
   */
  private fun createStrokeToEvent(
      event: MotionEvent,
      phase: BrushPhase,
      x: Float = event.x,
      y: Float = event.y,
      pressure: Float = pressurizer.normalizedPressure(event),
      orientation: Float = event.orientation
  ) = StrokeToEvent(x, y, phase, pressure, orientation)

  fun selectBrush(brush: Brush) {
    // Set at once on this thread so onTouchEvent sees the new brush; the renderer receives it
    // through the queue.
    selectedBrush = brush
    queueEvent(SelectBrushRunnable(this, brush))
  }

  fun setInsets(left: Int, top: Int, right: Int, bottom: Int) {
    // The same padding is added to every side by SetInsetsRunnable; note that the argument order
    // puts it second.
    val inset = resources.getDimensionPixelSize(R.dimen.padding_medium)
    queueEvent(SetInsetsRunnable(this, left, inset, top, right, bottom))
    requestRender()
  }

  fun clearMask() {
    queueEvent(ClearMaskRunnable(this))
    requestRender()
  }

  fun undo() {
    queueEvent(UndoRunnable(this))
    requestRender()
  }

  fun redo() {
    queueEvent(RedoRunnable(this))
    requestRender()
  }

  /**
   * Goes through SaveRunnable, which joins a save that is already running; requestSave calls
   * doSave directly.
   */
  fun save(callback: (() -> Unit)?) {
    queueEvent(SaveRunnable(this, callback))
    requestRender()
  }

  fun requestSave(callback: () -> Unit) {
    queueEvent(RequestSaveRunnable(this, callback))
    requestRender()
  }

  /**
   * The listener is called on the main thread.
   */
  fun export(file: File, listener: OnExportListener) {
    // The handler is bound to the main looper, so the listener runs there.
    queueEvent(ExportRunnable(this, file, Handler(Looper.getMainLooper()), listener))
    requestRender()
  }

  /**
   * The callback is called on the main thread with a copy of what is on screen.
   */
  fun getBitmap(callback: (Bitmap) -> Unit) {
    queueEvent(GetBitmapRunnable(this, Handler(Looper.getMainLooper()), callback))
    requestRender()
  }

  fun destroy() {
    queueEvent(DestroyRunnable(this))
  }

  /**
   * The save and the GLState reset are queued before super.onPause pauses the render thread.
   */
  override fun onPause() {
    context.savePressurizer(pressurizer)
    queueEvent {
      renderer.doSave(null)
      GLState.reset()
    }
    requestRender()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    GLState.reset()
  }

  /**
   * Only the touch transform is kept, wrapped together with the view's own state.
   */
  override fun onSaveInstanceState(): Parcelable {
    val superState = super.onSaveInstanceState()
    val renderState = GlRenderer.SavedState(renderer.touchTransform)
    return SavedState(superState, renderState)
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    if (state !is SavedState) {
      super.onRestoreInstanceState(state)
      return
    }

    super.onRestoreInstanceState(state.superState)

    val renderState = state.rendererState as? GlRenderer.SavedState
    // Only touchTransform is saved, so the inverse is recomputed from it.
    renderState?.touchTransform?.let {
      renderer.touchTransform = it
      Matrix.invertM(renderer.invTouchTransform, 0, it, 0)
    }
  }

  /**
   * Written as superState then rendererState, and read back in the same order; rendererState must
   * not be null when read.
   */
  data class SavedState(
      val superState: Parcelable?,
      val rendererState: Parcelable)
    : Parcelable {

    companion object {
      @JvmField val CREATOR = object : Parcelable.Creator<SavedState> {
        override fun createFromParcel(parcel: Parcel) = SavedState(
            parcel.readParcelable<Parcelable>(SavedState::class.java.classLoader),
            parcel.readParcelable<Parcelable>(SavedState::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)
      }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeParcelable(superState, flags)
      parcel.writeParcelable(rendererState, flags)
    }
  }
}
