/*
 * Replaces the canvas tiles with the next redo snapshot, moves reference counts from the old tiles
 * to the restored ones and marks every tile dirty; it does nothing without a canvas or a snapshot.
 */
package com.tornelix.pigment.features.editor

class RedoRunnable(val surface: EditSurface) : Runnable {
  override fun run() {
    val canvas = surface.renderer.tiledCanvas ?: return
    canvas.undoManager.redo()?.let { tiles ->
      canvas.tiles.forEach { it.references-- }
      canvas.tiles.clear()
      canvas.tiles.addAll(tiles.tiles)
      canvas.tiles.forEach { it.references++ }

      canvas.dirtyTileIndices.clear()
      canvas.dirtyTileIndices += 0 until canvas.tiles.size
    }
  }
}
