/*
 * Clears the renderer's mask; EditSurface.clearMask queues it onto the render thread.
 */
package com.tornelix.pigment.features.editor

class ClearMaskRunnable(val surface: EditSurface) : Runnable {
  override fun run() {
    surface.renderer.clearMask()
  }
}
