/*
 * Mask request at a float point with a SET, ADD or CLEAR action, dispatched to the Handler's
 * MaskEvent overload.
 */
package com.tornelix.pigment.features.editor.events;

public class MaskEvent implements Event {
  public final float x, y;
  public final Action action;

  public MaskEvent(float x, float y, Action action) {
    this.x = x;
    this.y = y;
    this.action = action;
  }

  @Override
  public void handle(Handler handler) {
    handler.handle(this);
  }

  public enum Action {
    SET, ADD, CLEAR
  }
}
