/*
 * Configures a FillBrush in place when invoked as a premium textured fill. It has a fixed size and
 * a 4.16 texture scale, does not clear or draw intermediate strokes, and loads its canvas image
 * lazily.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class SwirlFillSetup(val app: Context) : (FillBrush) -> Unit {
  override fun invoke(brush: FillBrush) {
    with(brush) {
      name = "swirl"
      displayName = app.getString(R.string.brush_name_swirl)
      icon = R.drawable.ic_fill_swirl
      sample = R.drawable.sample_swirl
      premium = true
      size = 0.2212f
      clearsIntermediateStrokes = false
      drawsIntermediateStrokes = false
      textureScale = 4.16f
      canvasImage = { app.imageAsset("brushes/swirl.webp") }
    }
  }
}
