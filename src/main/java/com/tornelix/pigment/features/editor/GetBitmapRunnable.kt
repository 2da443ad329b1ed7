/*
 * Captures what is on screen: reads the viewport into renderer.temp, renders into an offscreen
 * exporter of that size, copies the pixels into a new ARGB bitmap and posts it to the callback
 * through the handler.
 */
package com.tornelix.pigment.features.editor

import android.graphics.Bitmap
import android.os.Handler
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.exceptions.GLException
import com.ryanharter.android.gl.export.Exporter
import com.ryanharter.android.gl.export.Exporter.Factory.createExporter
import timber.log.Timber

class GetBitmapRunnable(
    val surface: EditSurface,
    val handler: Handler,
    val callback: (Bitmap) -> Unit
) : Runnable {
  override fun run() {
    val renderer = surface.renderer
    GLState.getViewport(renderer.temp)
    var exporter: Exporter? = null
    val bitmap: Bitmap
    try {
      // Elements 2 and 3 of the viewport array are its width and height.
      exporter = createExporter(renderer.temp[2], renderer.temp[3])!!
      exporter.begin()
      renderer.render(renderer.invTouchTransform, renderer.insetTransform, true)
      bitmap = Bitmap.createBitmap(renderer.temp[2], renderer.temp[3], Bitmap.Config.ARGB_8888)
      try {
        exporter.export(bitmap)
      } catch (e: GLException) {
        Timber.e(e, "Failed to export bitmap for sampling.")
      }
    } catch (e: Throwable) {
      // On any other failure the exporter is destroyed and the error is rethrown, and no callback
      // is posted.
      exporter?.destroy()
      throw e
    }
    exporter!!.destroy()
    handler.post {
      callback(bitmap)
    }
  }
}
