/*
 * Runs the renderer's export to the file on the render thread, then posts either completion or the
 * thrown error to the listener through the handler.
 */
package com.tornelix.pigment.features.editor

import android.os.Handler
import java.io.File

class ExportRunnable(
    val surface: EditSurface,
    val file: File,
    val handler: Handler,
    val callback: EditSurface.OnExportListener
) : Runnable {
  override fun run() {
    try {
      surface.renderer.export(file)
      handler.post { callback.onExportComplete(file) }
    } catch (e: Throwable) {
      handler.post {
        callback.onExportFailed(e)
      }
    }
  }
}
