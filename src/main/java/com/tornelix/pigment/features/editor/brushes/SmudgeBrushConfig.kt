/*
 * Configures the premium smudge brush, flagged as new, on a SamplingPaintBrush. It uses the marker
 * texture, sets dilution to 1.0 and turns off useSampleColorOverlay.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class SmudgeBrushConfig(private val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(paintBrush: PaintBrush) {
    (paintBrush as SamplingPaintBrush).run {
      name = "smudge"
      displayName = app.getString(R.string.brush_name_smudge)
      icon = R.drawable.ic_brush_blender
      sample = R.drawable.sample_blender
      useSampleColorOverlay = false
      premium = true
      new = true

      flowAlpha = 1.0f
      strokeAlpha = 1.0f
      baseFlowAlpha = 0.3f
      pressureAlphaEffect = 1.0f
      // This is the only config here that sets altitudeStretchEffect.
      altitudeStretchEffect = 2.0f

      size = 1.0f
      minSize = 0.01f
      minAlpha = 0.2f
      spacing = 0.125f / 64f
      relativeSize = 0.18f

      brushImage = { app.imageAsset("brushes/marker.png") }

      dilution = 1.0f
      sampleDistanceThreshold = 0.00550f
    }
  }
}
