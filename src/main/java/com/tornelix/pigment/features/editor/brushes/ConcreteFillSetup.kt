/*
 * Configures a FillBrush in place when invoked with a fixed size, a texture scale of 4, and a
 * canvas image read from assets on demand. Intermediate strokes are not cleared.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class ConcreteFillSetup(val app: Context) : (FillBrush) -> Unit {
  override fun invoke(brush: FillBrush) {
    with(brush) {
      name = "concrete"
      displayName = app.getString(R.string.brush_name_concrete)
      icon = R.drawable.ic_fill_concrete
      sample = R.drawable.sample_concrete
      premium = true
      size = 0.2212f
      clearsIntermediateStrokes = false
      textureScale = 4f
      canvasImage = { app.imageAsset("brushes/concrete.png") }
    }
  }
}
