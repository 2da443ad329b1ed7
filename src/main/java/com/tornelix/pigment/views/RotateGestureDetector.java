/*
 * Turns a stream of MotionEvents into rotation callbacks once at least touchesRequired fingers are
 * down. onTouchEvent decides whether the sequence ends, starts afresh on a down event, or
 * continues; in the last two cases it hands off to consume, which computes the focal point and, on
 * moves, the change in angle between pointers 0 and 1. Rotation is summed until its magnitude
 * passes the degree threshold; then onRotateStarted fires and later moves call onRotate. Ending or
 * restarting calls onRotateEnded once, and only if the gesture had started. prevAngle carries
 * state between calls and is seeded by down events, so moves need a prior down to be meaningful.
 */
package com.tornelix.pigment.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects N-touch events and handles them as rotation gestures starting with N fingers
 */
public class RotateGestureDetector {

    private final int touchesRequired;
    private final OnRotateGestureListener listener;
    /**
     * The number of degrees that the summed rotation must exceed, in absolute value, before the
     * gesture starts.
     */
    private final int threshold;
    private final int touchSlop;

    private float focusX;
    private float focusY;
    private double prevAngle;
    private float rotationDeltaDegrees;
    private float cumulativeRotationDegrees;
    private boolean inProgress;

    public RotateGestureDetector(Context context, int touchesRequired, int deltaThresholdDegrees, OnRotateGestureListener listener) {
        // At least two fingers are needed because getAngle reads pointers 0 and 1, so a request
        // for 1 becomes 2.
        this.touchesRequired = Math.max(touchesRequired, 2);
        this.listener = listener;
        threshold = deltaThresholdDegrees;
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    private double getAngle(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            throw new RuntimeException("Received rotation event with < 2 touches: " + event);
        }

        // The angle of the line from pointer 1 to pointer 0, in radians within [-π, π] as atan2
        // returns it.
        float dX = event.getX(0) - event.getX(1);
        float dY = event.getY(0) - event.getY(1);

        return Math.atan2(dY, dX);
    }

    /**
     * Reset to the initial state
     */
    private void resetState() {
        // focusX and focusY are left untouched because consume recomputes them on every call.
        prevAngle = rotationDeltaDegrees = cumulativeRotationDegrees = 0f;
        inProgress = false;
    }


    public boolean isInProgress() {
        return inProgress;
    }


    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // Counts here still include the finger being lifted: with two required, lifting one of two
        // fingers gives a count of 2 and does not end the sequence, while the later up with one
        // pointer does.
        boolean endOfSequence = (((action == MotionEvent.ACTION_UP || pointerUp) && pointerCount < touchesRequired) || action == MotionEvent.ACTION_CANCEL);

        if (endOfSequence) {
            boolean wasInProgress = inProgress;
            resetState();
            if (wasInProgress) {
                listener.onRotateEnded(this);
            }
            return false;
        }

        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN) {
            // Relies on having gotten a ACTION_DOWN event already
            if (pointerUp && pointerCount > 2) {
                // Pointers are renumbered after the lift, so take the angle of the next pair now.
                int i0 = event.getActionIndex() == 0 ? 1 : 0;
                // These are the two lowest indices other than the lifted one: lifting 0 gives 1
                // and 2, lifting 1 gives 0 and 2, and lifting 2 or higher gives 0 and 1. So the
                // next move measures from the pair that becomes 0 and 1.
                int i1 = event.getActionIndex() <= 1 ? 2 : 1;
                prevAngle = Math.atan2(event.getY(i0) - event.getY(i1), event.getX(i0) - event.getX(i1));
            }
            return consume(event, action, pointerUp, pointerCount);
        }
        // Start a new sequence
        if (pointerCount < touchesRequired) {
            // Not enough pointers yet
            return false;
        }
        // A down that brings exactly the required count closes any running gesture first; with
        // more pointers than required, the gesture keeps running and only prevAngle is reseeded.
        if (pointerCount == touchesRequired) {
            // If we're already in progress, we should trigger the end callback
            if (inProgress) {
                resetState();
                listener.onRotateEnded(this);
            }
        }
        // Reseeding makes the first move's delta relative to the current pair rather than a stale
        // angle.
        prevAngle = getAngle(event);

        return consume(event, action, pointerUp, pointerCount);
    }

    private boolean consume(MotionEvent event, int action, boolean pointerUp, int pointerCount) {
        // Determine focal point
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
        focusX = focusY = 0;
        // On a pointer-up, the lifting finger is left out of both the sum and the divisor; for
        // example, fingers at x 0, 30 and 60 with the third lifting give focusX 15.
        int div = pointerUp ? pointerCount - 1 : pointerCount;

        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex != i) {
                focusX += event.getX(i);
                focusY += event.getY(i);
            }
        }
        focusX /= div;
        focusY /= div;
        if (action == MotionEvent.ACTION_MOVE) {
            if (pointerCount < touchesRequired) {
                // Not enough pointers yet
                return false;
            }

            double angle = getAngle(event);
            double deltaRadians = prevAngle - angle;
            // Wraps the difference into [-π, π] so that crossing the atan2 seam is not read as a
            // near-full turn: prevAngle 3.0 and angle -3.0 give 6.0, reduced to about -0.283 rad,
            // roughly -16.2 degrees.
            if (deltaRadians > Math.PI) {
                deltaRadians -= 2 * Math.PI;
            } else if (deltaRadians < -Math.PI) {
                deltaRadians += 2 * Math.PI;
            }
            rotationDeltaDegrees = (float) (deltaRadians * 180.0 / Math.PI);
            cumulativeRotationDegrees += rotationDeltaDegrees;
            prevAngle = angle;

            // With threshold 5 and move deltas of 2, 2 and 2, the sum reaches 6 on the third move
            // and starts the gesture with delta 2; a sum of exactly 5 still waits.
            if (inProgress || Float.compare(Math.abs(cumulativeRotationDegrees), threshold) <= 0) {
                // We're either in progress or we haven't yet reached the threshold
                if (inProgress) {
                    return listener.onRotate(this, focusX, focusY, rotationDeltaDegrees);
                }
            } else {
                // Ok, start the gesture
                inProgress = true;
                return listener.onRotateStarted(this, focusX, focusY, rotationDeltaDegrees);
            }
        }
        return false;
    }

    public interface OnRotateGestureListener {
        /**
         * Called when the gesture starts
         */
        boolean onRotateStarted(RotateGestureDetector detector, float focusX, float focusY, float deltaDegrees);

        /**
         * Called on each event while the rotation is in progress
         */
        boolean onRotate(RotateGestureDetector detector, float focusX, float focusY, float deltaDegrees);

        /**
         * Called when the gesture ends
         */
        void onRotateEnded(RotateGestureDetector detector);
    }
}
