/*
 * Configures the premium splatter brush from the roundsplatter texture. It has wide spacing, and
 * randomScale, jitter and a scatter of 90 add heavy randomness.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class SplatterBrushConfig(private val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(brush: PaintBrush) {
    brush.run {
      name = "splatter"
      displayName = app.getString(R.string.brush_name_splatter)
      icon = R.drawable.ic_brush_splatter
      sample = R.drawable.sample_splatter

      premium = true

      brushImage = { app.imageAsset("brushes/roundsplatter.png") }

      flowAlpha = 1.0f
      strokeAlpha = 1.0f
      alphaType = AlphaType.ADJUST_FLOW
      baseFlowAlpha = 0.9f
      size = 1.0f
      // 0.125 is the widest spacing of these configs, 64 times the 0.125 / 64 used by glitter,
      // pastel and smudge.
      spacing = 0.125f
      textureScale = 8.0f
      randomScale = 25.0f
      relativeSize = 0.45f
      scaleBrushTextureWithSize = false
      jitter = 0.3f
      scatter = 90f
    }
  }
}
