/*
 * Pairs a brush with whether the user may use it, as shown in the picker.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker

import com.tornelix.pigment.features.editor.brushes.Brush

data class AvailableBrush(
  val brush: Brush,
  val owned: Boolean
)
