/*
 * Holds configuration and mutable tracking state for a move gesture, plus the listener interface
 * receiving its start, move and end callbacks. The class has only a constructor; its public
 * position, distance and progress fields start at -1 or false and are updated by other code.
 */
package com.tornelix.pigment.features.editor.gestures;

import android.content.Context;
import android.view.ViewConfiguration;

public class MoveGestureDetector  {

  public final OnMoveGestureListener listener;

  public final float touchSlop;

  public final int fingersRequired;

  public float startX = -1f;
  public float startY = -1;
  public float lastX = -1;
  public float lastY = -1;

  public float distX = -1;
  public float distY = -1;

  public boolean inProgress = false;

  public MoveGestureDetector(Context context, int fingersRequired, OnMoveGestureListener listener) {
    this.fingersRequired = fingersRequired;
    this.listener = listener;
    // Scaled touch slop is a density-adjusted pixel distance; the int result is widened to float
    // here.
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  public interface OnMoveGestureListener {

    boolean onMoveStarted(MoveGestureDetector detector, float distanceX, float distanceY);

    boolean onMove(MoveGestureDetector detector, float totalDistanceX, float totalDistanceY);

    boolean onMoveEnded(MoveGestureDetector detector);
  }
}
