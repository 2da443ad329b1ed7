/*
 * Configures the premium oil brush, drawing an oil fragment shader with the markerSparkle texture.
 * Both assets load lazily through lambdas when the brush asks for them.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset
import com.tornelix.pigment.features.editor.stringAsset

class OilBrushConfig(private val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(brush: PaintBrush) {
    brush.run {
      name = "oil"
      displayName = app.getString(R.string.brush_name_oil)
      icon = R.drawable.ic_brush_oil
      sample = R.drawable.sample_oil
      premium = true

      brushImage = { app.imageAsset("brushes/markerSparkle.png") }
      fragmentShaderSource = { app.stringAsset("shaders/brush_oil.fsh") }

      flowAlpha = 1.0f
      strokeAlpha = 1.0f
      pressureAlphaEffect = 1.0f
      alphaType = AlphaType.ADJUST_FLOW
      baseFlowAlpha = 0.1f
      size = 1.0f
      relativeSize = 0.08f
      // 0.125 / 4 / 32 gives 0.0009765625, the smallest spacing among these configs.
      spacing = 0.125f / 4f / 32f
      textureScale = 8.0f
    }
  }
}
