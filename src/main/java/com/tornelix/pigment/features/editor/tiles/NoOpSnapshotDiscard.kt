/*
 * Ignores any tile snapshot it receives, so its tiles' reference counts stay unchanged.
 */
package com.tornelix.pigment.features.editor.tiles

object NoOpSnapshotDiscard : (TiledCanvas.TileSnapshot) -> Unit {
  override fun invoke(snapshot: TiledCanvas.TileSnapshot) {
    // No-op
  }
}
