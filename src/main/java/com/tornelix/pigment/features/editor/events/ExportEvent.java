/*
 * Export request for a target file that dispatches itself to a Handler; its error field starts
 * null and can later be set to hold a Throwable.
 */
package com.tornelix.pigment.features.editor.events;

import java.io.File;

public class ExportEvent implements Event {
  public final File file;

  public Throwable error;

  public ExportEvent(File file) {
    this.file = file;
  }

  @Override
  public void handle(Handler handler) {
    handler.handle(this);
  }

  public Throwable getError() {
    return error;
  }

  public void setError(Throwable error) {
    this.error = error;
  }
}
