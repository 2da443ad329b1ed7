/*
 * Configures a GradientBrush in place when invoked as a radial gradient that transitions to black,
 * textured by an image from assets. Alpha stays adjustable, but size adjustment is switched off,
 * so the size set here stays fixed.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.imageAsset

class BraidFillSetup(val app: Context) : (GradientBrush) -> Unit {
  override fun invoke(brush: GradientBrush) {
    with(brush) {
      name = "braid"
      displayName = app.getString(R.string.brush_name_braid)
      icon = R.drawable.ic_fill_braid
      sample = R.drawable.sample_braid
      premium = true
      canAdjustAlpha = true
      canAdjustSize = false
      type = GradientBrush.Type.RADIAL
      transition = GradientBrush.Transition.TO_BLACK
      size = 0.2212f
      drawsIntermediateStrokes = true
      transitionExponent = 1f
      maxBrightnessFactor = 1.4f
      alpha = 1f
      canDragStartPoint = true
      textureScale = 5.5f
      tapFactor = 0.25f
      // The lambda defers reading the asset until the brush calls it.
      canvasImage = { app.imageAsset("brushes/braid.webp") }
    }
  }
}
