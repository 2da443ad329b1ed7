/*
 * Configures a FillBrush in place when invoked as a free textured fill with fixed size, no
 * clearing or drawing of intermediate strokes, and a canvas image loaded from assets on demand.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class SerpentineFillSetup(val app: Context) : (FillBrush) -> Unit {
  override fun invoke(brush: FillBrush) {
    with(brush) {
      name = "serpentine"
      displayName = app.getString(R.string.brush_name_serpentine)
      icon = R.drawable.ic_fill_serpentine
      sample = R.drawable.sample_serpentine
      premium = false
      size = 0.2212f
      clearsIntermediateStrokes = false
      drawsIntermediateStrokes = false
      // Evaluates to 3.6.
      textureScale = 1f * 36f / 10f
      canvasImage = { app.imageAsset("brushes/serpentine.webp") }
    }
  }
}
