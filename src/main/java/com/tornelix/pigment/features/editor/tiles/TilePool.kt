package com.tornelix.pigment.features.editor.tiles

import java.util.ArrayDeque
import java.util.Deque
import timber.log.Timber

/**
 * Hands out tiles of one fixed size, reusing released ones before allocating new ones.
 * releaseTiles is expected to move tiles from usedTiles to availableTiles.
 */
class TilePool(
    private val tileWidth: Int,
    private val tileHeight: Int,
    val maxTiles: Int,
    val releaseTiles: (TilePool) -> Unit
) {
  /** the tiles currently in use */
  val usedTiles = mutableSetOf<Tile>()
  val availableTiles: Deque<Tile> = ArrayDeque()

  fun getTile(): Tile {
    // ensure that we're not going to try to create a tile that will fail due to memory constraints
    if (availableTiles.isEmpty() && usedTiles.size >= maxTiles) {
      // call release immediately
      releaseTiles.invoke(this)
    }

    var tile: Tile? = null
    var error: RuntimeException? = null

    // Retries while tiles are still in use, since each release may free memory or return tiles.
    // With usedTiles empty, or when a release returns no tiles, nothing more can be freed, so it gives up.
    do {
      if (availableTiles.isNotEmpty()) {
        tile = availableTiles.poll()
      } else {
        try {
          tile = Tile(tileWidth, tileHeight)
        } catch (e: RuntimeException) {
          error = e
          Timber.w(e, "Failed to create new tile, releasing to try again.")
          val usedBefore = usedTiles.size
          releaseTiles.invoke(this)
          if (usedTiles.size >= usedBefore && availableTiles.isEmpty()) break
        }
      }
    } while (tile == null && usedTiles.size > 0)

    if (tile == null) {
      // report the failure
      val message = "Failed to recover enough memory to create tiles: usedTiles.size=" +
          usedTiles.size + ", availableTiles.size=" +
          availableTiles.size + ", maxTiles=" + maxTiles
      Timber.e(error, message)
      // Rethrows the last allocation error if there was one, otherwise a new exception with the
      // pool counts.
      throw (error ?: RuntimeException(message))
    }

    usedTiles.add(tile)
    return tile
  }
}
