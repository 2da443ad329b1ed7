/*
 * Configures the premium pastel brush, flagged as new, which requires a SamplingPaintBrush.
 * Besides the base properties, it sets the sampling fields dilution and sampleDistanceThreshold,
 * along with opacity jitter, random scale, speed-size variance and scatter.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

class PastelBrushConfig(private val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(paintBrush: PaintBrush) {
    (paintBrush as SamplingPaintBrush).run {
      name = "pastel"
      displayName = app.getString(R.string.brush_name_pastel)
      icon = R.drawable.ic_brush_pastel
      sample = R.drawable.sample_pastel
      premium = true
      new = true

      // The brush and canvas images each get their own BrushPastelPaperAssetSupplier, both using
      // the VALUE alpha pattern.
      brushImage = BrushPastelPaperAssetSupplier(
        app, alphaPattern = BrushPastelPaperAssetSupplier.VALUE
      )
      canvasImage = BrushPastelPaperAssetSupplier(
        app, alphaPattern = BrushPastelPaperAssetSupplier.VALUE
      )

      flowAlpha = 1.0f
      strokeAlpha = 1.0f
      baseFlowAlpha = 0.6f
      pressureAlphaEffect = 1.0f
      size = 0.48f
      minSize = 0.01f
      minAlpha = 0.2f
      spacing = 0.125f / 64f
      relativeSize = 0.08f
      textureScale = 7.0f

      sampleDistanceThreshold = 0.00700f
      dilution = 0.92666666667f
      opacityJitter = 0.33f
      randomScale = 24.0f

      speedSizeVariance = -0.05f
      scatter = 10f
    }
  }
}
