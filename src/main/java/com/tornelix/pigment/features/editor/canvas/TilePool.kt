/*
 * Hands out tiles of one size, reusing tiles whose reference count has dropped to zero. When the
 * pool is at capacity, it asks its owner to release some.
 */
package com.tornelix.pigment.features.editor.canvas

class TilePool(
    private val tileWidth: Int,
    private val tileHeight: Int,
    private val maxTiles: Int,
    private val releaseTiles: (TilePool) -> Unit,
    private val usedTiles: MutableList<Tile> = mutableListOf()
) {
  private val availableTiles = mutableListOf<Tile>()

  val tile: Tile
    get() {
      // If the callback frees nothing, a new tile is still created beyond maxTiles.
      if (availableTiles.size == 0 && usedTiles.size >= maxTiles) {
        releaseTiles(this)
      }

      if (availableTiles.size > 0) {
        // A reused tile keeps its previous pixels and placement.
        val tile = availableTiles.removeAt(0)
        usedTiles.add(tile)
        return tile
      } else {
        val tile = Tile(tileWidth, tileHeight)
        usedTiles.add(tile)
        return tile
      }
    }

  fun recycleTile(tile: Tile) {
    tile.references--
    if (tile.references == 0) {
      usedTiles.remove(tile)
      availableTiles.add(tile)
    }
  }

}
