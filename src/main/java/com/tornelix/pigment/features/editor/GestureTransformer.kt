/*
 * Bundles move, scale and rotate detectors and forwards their updates to one OnGestureListener, so
 * a view can treat them as one transform gesture. Each start callback returns true to accept the
 * gesture, update callbacks return the listener's result, and each end callback calls
 * onGestureEnd. When several detectors end within one touch, the listener can receive onGestureEnd
 * more than once.
 */
package com.tornelix.pigment.features.editor

import android.content.Context
import android.view.ScaleGestureDetector
import com.tornelix.pigment.features.editor.gestures.MoveGestureDetector
import com.tornelix.pigment.features.editor.gestures.RotateGestureDetector

class GestureTransformer(
  context: Context,
  private val fingersRequired: Int,
  private val listener: OnGestureListener
) : MoveGestureDetector.OnMoveGestureListener,
  ScaleGestureDetector.OnScaleGestureListener,
  RotateGestureDetector.OnRotateGestureListener {

  /**
   * fingersRequired goes to the move and rotate detectors only; the scale detector takes no finger
   * count.
   */
  val moveGestureDetector = MoveGestureDetector(context, fingersRequired, this)
  val scaleGestureDetector = ScaleGestureDetector(context, this).also {
    // Quick scale is off, so double-tap-and-drag does not start a scale.
    it.isQuickScaleEnabled = false
  }
  val rotateGestureDetector = RotateGestureDetector(
    context,
    fingersRequired,
    10,
    this)

  override fun onMoveStarted(detector: MoveGestureDetector, dX: Float, dY: Float): Boolean = true

  override fun onMove(detector: MoveGestureDetector, dX: Float, dY: Float): Boolean =
    listener.onMove(detector, dX, dY)

  override fun onMoveEnded(detector: MoveGestureDetector): Boolean {
    listener.onGestureEnd()
    return true
  }

  override fun onRotateStarted(detector: RotateGestureDetector, deltaAngle: Float, fx: Float, fy: Float): Boolean = true

  override fun onRotate(detector: RotateGestureDetector, deltaAngle: Float, fx: Float, fy: Float): Boolean {
    return listener.onRotate(detector, deltaAngle, fx, fy)
  }

  override fun onRotateEnded(detector: RotateGestureDetector) {
    listener.onGestureEnd()
  }

  override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

  override fun onScale(detector: ScaleGestureDetector): Boolean =
    listener.onScale(detector)

  override fun onScaleEnd(detector: ScaleGestureDetector) {
    listener.onGestureEnd()
  }

  /**
   * Receives the forwarded deltas; its boolean results are returned to the detectors as their
   * update results.
   */
  interface OnGestureListener {
    fun onMove(detector: MoveGestureDetector, deltaX: Float, deltaY: Float): Boolean

    fun onRotate(detector: RotateGestureDetector, deltaAngle: Float, px: Float, py: Float): Boolean

    fun onScale(detector: ScaleGestureDetector): Boolean

    fun onGestureEnd()
  }
}
