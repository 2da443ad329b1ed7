/*
 * Configures a FillBrush in place when invoked as a free textured fill. It has a fixed size and a
 * 3.72 texture scale, keeps intermediate strokes neither cleared nor drawn, and uses a canvas
 * image loaded lazily from assets.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class GraphiteFillSetup(val app: Context) : (FillBrush) -> Unit {
  override fun invoke(brush: FillBrush) {
    with(brush) {
      name = "graphite"
      displayName = app.getString(R.string.brush_name_graphite)
      icon = R.drawable.ic_fill_graphite
      sample = R.drawable.sample_graphite
      premium = false
      size = 0.2212f
      clearsIntermediateStrokes = false
      drawsIntermediateStrokes = false
      textureScale = 3.72f
      canvasImage = { app.imageAsset("brushes/graphite.webp") }
    }
  }
}
