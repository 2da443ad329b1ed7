/*
 * Maps a brush to its matching entry in the current picker lists, so the picker can show that
 * brush with its owned flag.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker

import androidx.arch.core.util.Function
import com.tornelix.pigment.features.editor.brushes.Brush

class BrushMatchFunction(private val brushes: Brushes) : Function<Brush, AvailableBrush?> {
  override fun apply(brush: Brush?): AvailableBrush? {
    if (brush == null) return null
    // FILL brushes are looked up among the fills, and every other type among the brushes.
    val list = when (brush.brushType) {
      Brush.Type.FILL -> brushes.fills
      else -> brushes.brushes
    }
    // Matches by name only and takes the first hit, so a name that is absent from the list yields
    // null.
    return list.firstOrNull { it.brush.name == brush.name }
  }

}
