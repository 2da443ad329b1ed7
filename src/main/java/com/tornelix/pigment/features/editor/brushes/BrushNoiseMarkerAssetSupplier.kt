package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap

/**
 * Loads the marker brush shape by default, or the noise texture for ALPHA,
 * through unnamed.BrushNoiseMarkerAssetSupplier.
 */
class BrushNoiseMarkerAssetSupplier(
  private val app: Context,
  private val pattern: Int = SHAPE
) : () -> Bitmap {

  override fun invoke(): Bitmap = unnamed.BrushNoiseMarkerAssetSupplier(pattern, app).invoke()

  companion object {
    const val SHAPE = 0
    const val ALPHA = 1
  }
}
