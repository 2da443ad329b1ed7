/*
 * Configures the premium glitter brush on a given PaintBrush. It pairs a metal fragment shader
 * with two BrushMetalStaticAssetSupplier images, one as the brush image and one as the canvas
 * image.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.stringAsset

class GlitterBrushConfig(private val app: Context) : (PaintBrush) -> Unit {

  override fun invoke(brush: PaintBrush) {
    brush.run {
      name = "glitter"
      displayName = app.getString(R.string.brush_name_glitter)
      icon = R.drawable.ic_brush_glitter
      sample = R.drawable.sample_glitter

      premium = true

      fragmentShaderSource = { app.stringAsset("shaders/brush_metal.fsh") }

      brushImage = BrushMetalStaticAssetSupplier(app)
      // This uses the same supplier class as the brush image; passing ALPHA as the second argument
      // is the only difference.
      canvasImage = BrushMetalStaticAssetSupplier(app, BrushMetalStaticAssetSupplier.ALPHA)

      flowAlpha = 1.0f
      strokeAlpha = 1.0f
      alphaType = AlphaType.ADJUST_FLOW
      baseFlowAlpha = 0.2f
      size = 1.0f
      // 0.125 / 64 gives 0.001953125.
      spacing = 0.125f / 64f
      textureScale = 9.0f
      pressureAlphaEffect = 1.0f
      relativeSize = 0.06f
      scaleBrushTextureWithSize = false
    }
  }
}
