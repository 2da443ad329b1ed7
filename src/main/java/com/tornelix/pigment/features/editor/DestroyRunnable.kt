/*
 * Calls the renderer's destroy; EditSurface.destroy queues it onto the render thread.
 */
package com.tornelix.pigment.features.editor

class DestroyRunnable(val surface: EditSurface) : Runnable {
  override fun run() {
    surface.renderer.destroy()
  }
}
