/*
 * Carries a stroke point's position, brush phase, pressure and orientation, and hands itself to
 * the handler's matching overload.
 */
package com.tornelix.pigment.features.editor.events

import com.tornelix.pigment.features.editor.brushes.BrushPhase

data class StrokeToEvent(
  val x: Float,
  val y: Float,
  val phase: BrushPhase,
  val pressure: Float,
  val orientation: Float
) : Event {
  override fun handle(handler: Event.Handler) {
    handler.handle(this)
  }
}
