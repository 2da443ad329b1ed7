/*
 * Replaces the canvas tiles with the previous undo snapshot, moves reference counts to the
 * restored tiles and marks all of them dirty; unlike redo, it then renders even if nothing
 * changed.
 */
package com.tornelix.pigment.features.editor

class UndoRunnable(val surface: EditSurface) : Runnable {
  override fun run() {
    val renderer = surface.renderer
    renderer.tiledCanvas?.let { canvas ->
      canvas.undoManager.undo()?.let { tiles ->
        canvas.tiles.forEach { it.references-- }
        canvas.tiles.clear()
        canvas.tiles.addAll(tiles.tiles)
        canvas.tiles.forEach { it.references++ }

        canvas.dirtyTileIndices.clear()
        canvas.dirtyTileIndices += 0 until canvas.tiles.size
      }
    }
    renderer.render()
  }
}
