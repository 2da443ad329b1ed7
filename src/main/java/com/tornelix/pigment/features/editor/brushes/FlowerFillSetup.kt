/*
 * Configures a FillBrush in place when invoked as a free textured fill. It has a fixed size and
 * texture scale, leaves intermediate strokes neither cleared nor drawn, and loads its canvas image
 * from assets on demand.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class FlowerFillSetup(val app: Context) : (FillBrush) -> Unit {
  override fun invoke(brush: FillBrush) {
    with(brush) {
      name = "flower"
      displayName = app.getString(R.string.brush_name_flower)
      icon = R.drawable.ic_fill_sunflower
      sample = R.drawable.sample_sunflower
      premium = false
      size = 0.2212f
      clearsIntermediateStrokes = false
      drawsIntermediateStrokes = false
      textureScale = 3.91f
      canvasImage = { app.imageAsset("brushes/flower.webp") }
    }
  }
}
