/*
 * Configures the marker brush, with both the brush and canvas images coming from
 * BrushNoiseMarkerAssetSupplier. Premium is never set here, so the PaintBrush keeps whatever value
 * it already has.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

class MarkerBrushConfig(private val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(brush: PaintBrush) {
    brush.run {
      name = "marker"
      displayName = app.getString(R.string.brush_name_marker)
      icon = R.drawable.ic_brush_marker
      sample = R.drawable.sample_marker

      brushImage = BrushNoiseMarkerAssetSupplier(app)
      canvasImage = BrushNoiseMarkerAssetSupplier(app, BrushNoiseMarkerAssetSupplier.ALPHA)

      flowAlpha = 0.5f
      strokeAlpha = 1.0f
      // This is the only config here that uses ADJUST_STROKE, and its flowAlpha of 0.5 differs
      // from the 1.0 set by every other config.
      alphaType = AlphaType.ADJUST_STROKE
      baseFlowAlpha = 0.2f
      size = 1.0f
      minSize = 0.01f
      spacing = 0.0021972656f
      relativeSize = 0.06f
      textureScale = 9.0f
      pressureScaleEffect = 0.3f
    }
  }
}
