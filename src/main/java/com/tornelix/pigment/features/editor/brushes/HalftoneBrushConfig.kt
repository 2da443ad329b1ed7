/*
 * Configures the premium halftone brush, flagged as new. It combines a halftone fragment shader
 * with a line texture, and both assets load through lambdas only when the brush asks for them.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset
import com.tornelix.pigment.features.editor.stringAsset

class HalftoneBrushConfig(val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(brush: PaintBrush) {
    brush.run {
      name = "halftone"
      displayName = app.getString(R.string.brush_name_halftone)
      icon = R.drawable.ic_brush_halftone
      sample = R.drawable.sample_halftone

      premium = true
      new = true

      fragmentShaderSource = { app.stringAsset("shaders/brush_halftone.fsh") }
      brushImage = { app.imageAsset("brushes/zoomed_line.png") }

      flowAlpha = 1.0f
      strokeAlpha = 1.0f
      pressureAlphaEffect = 1f
      alphaType = AlphaType.ADJUST_FLOW
      baseFlowAlpha = 1.0f
      size = 1.0f
      // 0.1 is ten times the 0.01 minSize used by the marker, sand, pastel and smudge configs.
      minSize = 0.1f
      // 0.125 / 4 / 8 evaluates to 0.00390625, twice the 0.125 / 64 spacing used by glitter,
      // pastel and smudge.
      spacing = 0.125f / 4f / 8f
      textureScale = 8.0f
      relativeSize = 0.4f
    }
  }
}
