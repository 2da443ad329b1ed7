/*
 * Each insertion through these overrides raises a tile's count, and each removal or replacement
 * hands the tile to the pool. The pool frees a tile only when its count reaches zero, so a tile
 * held by two lists stays in use until both release it.
 */
package com.tornelix.pigment.features.editor.canvas

/**
 * TileList keeps the reference counts of the tiles it holds, returning removed tiles to the
 * [TilePool].
 */
class TileList(
    private val tilePool: TilePool
) : ArrayList<Tile>() {

  override fun add(index: Int, element: Tile) {
    element.references++
    super.add(index, element)
  }

  override fun add(element: Tile): Boolean {
    // The count rises only after the list has accepted the tile.
    return if (super.add(element)) {
      element.references++
      true
    } else false
  }

  override fun addAll(index: Int, elements: Collection<Tile>): Boolean {
    return if (super.addAll(index, elements)) {
      elements.forEach { it.references++ }
      true
    } else false
  }

  override fun addAll(elements: Collection<Tile>): Boolean {
    return if (super.addAll(elements)) {
      elements.forEach { it.references++ }
      true
    } else false
  }

  override fun clear() {
    forEach { tilePool.recycleTile(it) }
    super.clear()
  }

  override fun remove(element: Tile): Boolean {
    return if (super.remove(element)) {
      tilePool.recycleTile(element)
      true
    } else false
  }

  override fun removeAll(elements: Collection<Tile>): Boolean {
    // The matching tiles are collected before removal because the base call drops them. If a tile
    // occurs twice, it is recycled twice, matching its two increments.
    val removed = filter { it in elements }
    return if (super.removeAll(elements)) {
      removed.forEach { tilePool.recycleTile(it) }
      true
    } else false
  }

  /**
   * The returned tile may already be back in the pool's free list.
   */
  override fun removeAt(index: Int): Tile {
    val tile = super.removeAt(index)
    tilePool.recycleTile(tile)
    return tile
  }

  /**
   * The new tile is counted before the old one is recycled. Setting a tile at its own index
   * therefore goes 1→2→1 and never reaches zero.
   */
  override operator fun set(index: Int, element: Tile): Tile {
    element.references++
    val tile = super.set(index, element)
    tilePool.recycleTile(tile)
    return tile
  }

  override val size: Int
    get() = super.size
}
