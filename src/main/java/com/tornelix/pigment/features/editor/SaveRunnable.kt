/*
 * Adds the callback to the renderer's save-finish listeners and starts a save only if none is
 * already running.
 */
package com.tornelix.pigment.features.editor

class SaveRunnable(val surface: EditSurface, val callback: (() -> Unit)?) : Runnable {
  override fun run() {
    val renderer = surface.renderer
    callback?.let { renderer.onSaveFinishListeners.add(it) }
    if (!renderer.isSaving) {
      renderer.isSaving = true
      renderer.doSave(renderer.internalOnSaveFinishListener)
    }
  }
}
