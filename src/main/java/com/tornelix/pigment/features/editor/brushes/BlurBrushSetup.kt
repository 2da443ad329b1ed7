/*
 * Configures a BlurBrush in place when invoked. It sets identity and resource fields, alpha and
 * size limits, and spacing. Two lambdas load the stamp image and a fragment shader from assets,
 * but only when they are called.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset
import com.tornelix.pigment.features.editor.stringAsset

class BlurBrushSetup(val app: Context) : (BlurBrush) -> Unit {
  override fun invoke(brush: BlurBrush) {
    with(brush) {
      name = "blur"
      displayName = app.getString(R.string.brush_name_blur)
      icon = R.drawable.ic_brush_blur
      sample = R.drawable.sample_blur
      premium = true
      new = true

      flowAlpha = 1f
      strokeAlpha = 1f

      baseFlowAlpha = .30f

      size = .5f
      minSize = 0.14f
      alpha = 0.5f
      minAlpha = .2f
      // Evaluates to about 0.00977 (10 / 1024).
      spacing = 10 / 1024f
      relativeSize = 0.14f

      brushImage = { app.imageAsset("brushes/circle.png") }
      fragmentShaderSource = { app.stringAsset("shaders/brush_blur.fsh") }
    }
  }
}
