/*
 * Configures a GradientBrush in place when invoked as a draggable radial gradient to black over a
 * canvas image read lazily from assets. Size is not assigned, so the brush keeps whatever size it
 * already held.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class MetallicFillSetup(val app: Context) : (GradientBrush) -> Unit {
  override fun invoke(brush: GradientBrush) {
    with(brush) {
      name = "metallic"
      displayName = app.getString(R.string.brush_name_metallic)
      icon = R.drawable.ic_fill_metallic
      sample = R.drawable.sample_metallic
      premium = true
      type = GradientBrush.Type.RADIAL
      transition = GradientBrush.Transition.TO_BLACK
      transitionExponent = 1f
      maxBrightnessFactor = 1.4f
      alpha = 1f
      canDragStartPoint = true
      textureScale = 9f
      tapFactor = 0.25f

      canvasImage = { app.imageAsset("brushes/brushedmetal.webp") }
    }
  }
}
