/*
 * Stores the view insets in the renderer in the order left, top, right, bottom, each widened by
 * the same padding, then has the renderer recompute its insets.
 */
package com.tornelix.pigment.features.editor

class SetInsetsRunnable(
    val surface: EditSurface,
    val left: Int,
    val inset: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
): Runnable {
  override fun run() {
    val renderer = surface.renderer
    renderer.insets[0] = left + inset
    renderer.insets[1] = top + inset
    renderer.insets[2] = right + inset
    renderer.insets[3] = bottom + inset
    renderer.calculateInsets()
  }
}
