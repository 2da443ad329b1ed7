/*
 * Configures a PaintBrush in place when invoked. It writes fixed identity and resource fields,
 * alpha, size, spacing and pressure settings, and an image lambda.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class AirbrushSetup(val app: Context) : (PaintBrush) -> Unit {
  override fun invoke(brush: PaintBrush) {
    with(brush) {
      name = "airbrush"
      displayName = app.getString(R.string.brush_name_air)
      icon = R.drawable.ic_brush_airbrush
      sample = R.drawable.sample_airbrush
      premium = true
      brushImage = { imageAsset(app, "brushes/airbrush.png") }
      flowAlpha = 1f
      strokeAlpha = 1f
      baseFlowAlpha = .07f
      // Evaluates to 1f.
      size = .5f * 2f
      minSize = .003f
      // Evaluates to 0.0234375 (0.75 / 32).
      spacing = .75f * 1f / 32f
      relativeSize = 0.3f
      pressureAlphaEffect = 1f
      pressureScaleEffect = .5f
    }
  }
}
