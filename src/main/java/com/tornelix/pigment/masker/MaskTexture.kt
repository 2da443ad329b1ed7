/*
 * A mask texture that adds points, binds to a texture unit, clears and is destroyed.
 */
package com.tornelix.pigment.masker

import android.graphics.RectF

interface MaskTexture {

  val bounds: RectF

  val external: Boolean

  fun add(x: Int, y: Int)

  fun bind(unit: Int)

  fun clear()

  fun destroy()
}
