/*
 * Stores settings and running state for a rotation gesture and defines its start, update and end
 * callbacks; getAngle measures the line between the first two pointers and resetState clears the
 * rotation state.
 */
package com.tornelix.pigment.features.editor.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class RotateGestureDetector {

  public final OnRotateGestureListener listener;
  public final int threshold;

  public final int touchesRequired;

  public float focusX;
  public float focusY;

  public float rotationDeltaDegrees;
  public float cumulativeRotationDegrees;

  public double prevAngle;

  public boolean inProgress = false;

  public RotateGestureDetector(Context context, int touchesRequired, int threshold,
      OnRotateGestureListener listener) {
    // Clamped to at least two, since an angle needs two pointers: 1 becomes 2, while 3 stays 3.
    this.touchesRequired = Math.max(touchesRequired, 2);
    this.listener = listener;
    this.threshold = threshold;
    ViewConfiguration configuration = ViewConfiguration.get(context);
    configuration.getScaledTouchSlop();
  }

  /**
   * Returns radians in [-π, π] for the vector from pointer 1 to pointer 0; pointers at (10, 10)
   * and (0, 0) give atan2(10, 10) ≈ 0.785.
   */
  public final double getAngle(MotionEvent event) {
    if (event.getPointerCount() < 2) {
      throw new RuntimeException("Received rotation event with < 2 touches: " + event);
    }
    float deltaX = event.getX(0) - event.getX(1);
    float deltaY = event.getY(0) - event.getY(1);
    return Math.atan2(deltaY, deltaX);
  }

  /**
   * focusX and focusY are left unchanged; only the angle, both rotation amounts and the progress
   * flag return to zero or false.
   */
  public final void resetState() {
    prevAngle = 0;
    rotationDeltaDegrees = 0;
    cumulativeRotationDegrees = 0;
    inProgress = false;
  }

  public interface OnRotateGestureListener {

    boolean onRotateStarted(RotateGestureDetector detector, float focusX, float focusY,
        float rotationDegrees);

    boolean onRotate(RotateGestureDetector detector, float focusX, float focusY,
        float rotationDegrees);

    void onRotateEnded(RotateGestureDetector detector);
  }
}
