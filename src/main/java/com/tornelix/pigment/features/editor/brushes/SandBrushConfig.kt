/*
 * Configures the premium sand brush with the canyon texture and no custom shader. Its spacing is
 * 0.125 / 8 = 0.015625, and it scatters by 30.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class SandBrushConfig(private val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(brush: PaintBrush) {
    brush.run {
      name = "sand"
      displayName = app.getString(R.string.brush_name_sand)
      icon = R.drawable.ic_brush_sand
      sample = R.drawable.sample_sand
      premium = true

      brushImage = { app.imageAsset("brushes/canyon.png") }

      flowAlpha = 1.0f
      strokeAlpha = 1.0f
      alphaType = AlphaType.ADJUST_FLOW
      baseFlowAlpha = 0.4f
      size = 1.0f
      minSize = 0.01f
      spacing = 0.125f / 8f
      relativeSize = 0.1f
      textureScale = 8.0f
      // A scatter of 30 falls between pastel's 10 and splatter's 90.
      scatter = 30f
    }
  }
}
