package com.tornelix.pigment.features.editor.tiles

import com.ryanharter.android.gl.WritableTexture

/**
 * One tile of the canvas; it starts fully transparent. transform places the -1..1 quad on the
 * tile's area of the canvas, and references counts the canvas and the undo snapshots that hold
 * this tile.
 */
class Tile(width: Int, height: Int) : WritableTexture(width, height) {

  val transform = FloatArray(16)
  var x = 0
  var y = 0
  var references = 0
}
