/*
 * Line art that is bound with a width, rendered with a projection matrix, and destroyed.
 */
package com.tornelix.pigment.features.editor.canvas

interface Lineart {

  val attachToWindow: Boolean

  fun bind(width: Int)

  fun render(projection: FloatArray)

  fun destroy()
}
