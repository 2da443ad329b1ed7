/*
 * Configures a FillBrush in place as a free, full-size fill with no canvas image set and
 * intermediate strokes not drawn.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

class FlatFillSetup(val app: Context) : (FillBrush) -> Unit {
  override fun invoke(brush: FillBrush) {
    with(brush) {
      name = "fill"
      displayName = app.getString(R.string.brush_name_flat)
      icon = R.drawable.ic_fill_flat
      sample = R.drawable.sample_flat
      premium = false
      size = 1f
      drawsIntermediateStrokes = false
    }
  }
}
