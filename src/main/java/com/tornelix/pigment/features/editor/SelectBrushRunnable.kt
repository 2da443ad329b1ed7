/*
 * Passes the brush to the renderer on the render thread; EditSurface.selectBrush stores it on the
 * view first.
 */
package com.tornelix.pigment.features.editor

import com.tornelix.pigment.features.editor.brushes.Brush

class SelectBrushRunnable(private val surface: EditSurface, private val brush: Brush) : Runnable {
  override fun run() {
    surface.renderer.setSelectedBrush(brush)
  }
}
