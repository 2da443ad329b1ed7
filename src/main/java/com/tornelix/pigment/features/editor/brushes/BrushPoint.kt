package com.tornelix.pigment.features.editor.brushes

import com.tornelix.pigment.features.editor.math.Float2
import com.tornelix.pigment.features.editor.math.Float4

/**
 * Represents a single point during the construction of a brush stroke.
 */
data class BrushPoint(
  var x: Float,
  var y: Float,
  var phase: BrushPhase,
  var velocityX: Float,
  var velocityY: Float,
  var altitude: Float,
  var orientation: Float,
  var pressure: Float,
  var accumulatedDistance: Float,
  var color: Float4
) {

  /**
   * Built fresh from the current x and y on every read, so it reflects later changes to them.
   */
  val position: Float2
    get() = Float2(x, y)
}
