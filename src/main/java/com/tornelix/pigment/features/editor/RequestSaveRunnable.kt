/*
 * Calls the renderer's save with the callback directly, without SaveRunnable's isSaving check.
 */
package com.tornelix.pigment.features.editor

class RequestSaveRunnable(val surface: EditSurface, val callback: () -> Unit) : Runnable {
  override fun run() {
    surface.renderer.doSave(callback)
  }
}
