package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap

/**
 * Loads the metal brush shape by default, or the static texture for ALPHA,
 * through unnamed.BrushMetalStaticAssetSupplier.
 */
class BrushMetalStaticAssetSupplier(
  private val app: Context,
  private val pattern: Int = SHAPE
) : () -> Bitmap {

  override fun invoke(): Bitmap = unnamed.BrushMetalStaticAssetSupplier(pattern, app).invoke()

  companion object {
    const val SHAPE = 0
    const val ALPHA = 1
  }
}
