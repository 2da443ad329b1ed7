/*
 * Immutable pairing of a tile with its integer index, equal by value.
 */
package com.tornelix.pigment.features.editor.tiles

data class IndexedTile(val index: Int, val tile: Tile)
