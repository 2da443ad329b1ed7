package com.tornelix.pigment.views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects N-touch events and handles them as translate (move) gestures starting with N fingers
 */
public class MoveGestureDetector {

    private final int fingersRequired;
    private final OnMoveGestureListener listener;
    private final float touchSlop;

    /**
     * -1 marks a position as not yet set; resetState restores that.
     */
    private float startX = -1f;
    private float startY = -1f;
    private float lastX = -1f;
    private float lastY = -1f;
    private float distX = -1f;
    private float distY = -1f;
    private boolean inProgress = false;

    public MoveGestureDetector(Context context, int fingersRequired, OnMoveGestureListener listener) {
        this.fingersRequired = fingersRequired;
        this.listener = listener;

        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    /**
     * Reset to the initial state
     */
    private void resetState() {
        startX = startY = lastX = lastY = distX = distY = -1f;
        inProgress = false;
    }


    public boolean isInProgress() {
        return inProgress;
    }


    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        float x, y, distSq;

        int pointerCount = event.getPointerCount();
        boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // pointerCount still includes the finger being lifted, so with fingersRequired 2, lifting
        // either of two fingers ends the gesture, while one of three lifting does not. Cancel
        // always ends it.
        boolean endOfGesture = ((action == MotionEvent.ACTION_UP || pointerUp) && pointerCount <= fingersRequired) || action == MotionEvent.ACTION_CANCEL;

        if (endOfGesture) {
            boolean wasInProgress = inProgress;
            resetState();
            // onMoveEnded fires only for a gesture that got past the slop and started.
            if (wasInProgress) {
                listener.onMoveEnded(this);
            }
            return false;
        }

        if (pointerCount < fingersRequired) {
            // Not enough pointers yet
            return false;
        }
        // Determine focal point
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
        x = y = 0;
        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex != i) {
                x += event.getX(i);
                y += event.getY(i);
            }
        }
        // The lifting pointer is still in the event, so it is left out of both the sum and the
        // divisor.
        int div = pointerUp ? pointerCount - 1 : pointerCount;
        x /= div;
        y /= div;

        switch (action) {
            // A finger added or removed shifts the average; restarting from the new focal point
            // keeps that jump from counting as movement.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_DOWN:
                lastX = startX = x;
                lastY = startY = y;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                lastX = startX = x;
                lastY = startY = y;
                break;

            case MotionEvent.ACTION_MOVE:
                // Compute distance from last position
                distX = lastX - x;
                distY = lastY - y;

                // Compute distance from where the gesture first began
                distSq = x - startX;
                distSq *= distSq;
                distSq += (y - startY) * (y - startY);

                if (inProgress || Float.compare(Math.abs(distSq), touchSlop * touchSlop) <= 0) {
                    // We're either in progress or we haven't yet reached the slop threshold
                    if (inProgress) {
                        lastX = x;
                        lastY = y;
                        return listener.onMove(this, distX, distY);
                    }
                    return false;
                } else {
                    // Ok, start the gesture
                    inProgress = true;
                    lastX = x;
                    lastY = y;
                    // Until the gesture starts, lastX/Y stay at the start point, so this first
                    // delta spans everything moved so far. Deltas are last minus current, so
                    // moving right or down gives negative values.
                    return listener.onMoveStarted(this, distX , distY);
                }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                // Nothing to do here
        }
        return false;
    }

    public interface OnMoveGestureListener {
        /**
         * Called when the gesture starts. If we're moving on the y axis you might get y < 0 or y > 0
         */
        boolean onMoveStarted(MoveGestureDetector detector, float distX, float distY);

        /**
         * Called on each event. If we're moving on the y axis you might get y < 0 or y > 0
         */
        boolean onMove(MoveGestureDetector detector, float distX, float distY);

        /**
         * Called when the gesture ends
         */
        boolean onMoveEnded(MoveGestureDetector detector);
    }

}
