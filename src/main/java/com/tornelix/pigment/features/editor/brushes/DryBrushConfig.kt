/*
 * Configures a PaintBrush in place as the free dry brush; because the class is a (PaintBrush) ->
 * Unit, a caller applies it by calling the instance with the brush.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class DryBrushConfig(private val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(brush: PaintBrush) {
    brush.run {
      name = "brush"
      displayName = app.getString(R.string.brush_name_dry)
      icon = R.drawable.ic_brush_paintbrush
      sample = R.drawable.sample_brush
      premium = false

      // This is a lambda, so the PNG asset is read only when the brush calls it, not while this
      // config runs.
      brushImage = { app.imageAsset("brushes/brush.png") }

      flowAlpha = 1.0f
      strokeAlpha = 1.0f
      pressureAlphaEffect = 1.0f
      alphaType = AlphaType.ADJUST_FLOW
      baseFlowAlpha = 0.1f
      size = 1.0f
      spacing = 0.0024414062f
      relativeSize = 0.08f
    }
  }
}
