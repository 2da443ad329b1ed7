/*
 * Undo request with no fields that dispatches itself to the Handler's UndoEvent overload.
 */
package com.tornelix.pigment.features.editor.events;

public class UndoEvent implements Event {
  @Override
  public void handle(Handler handler) {
    handler.handle(this);
  }
}
