/*
 * Lets each editor event call the Handler overload for its own concrete type, so handlers need no
 * casts.
 */
package com.tornelix.pigment.features.editor.events;

public interface Event {
  void handle(Handler handler);

  interface Handler {
    void handle(SaveEvent event);

    void handle(ExportEvent event);

    void handle(UndoEvent event);

    void handle(RedoEvent event);

    void handle(StrokeToEvent event);

    void handle(MaskEvent event);
  }
}
