package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap

/**
 * Loads the pastel brush shape by default, or the paper texture for VALUE,
 * through unnamed.BrushPastelPaperAssetSupplier.
 */
class BrushPastelPaperAssetSupplier(
  private val app: Context,
  private val alphaPattern: Int = SHAPE
) : () -> Bitmap {

  override fun invoke(): Bitmap = unnamed.BrushPastelPaperAssetSupplier(alphaPattern, app).invoke()

  companion object {
    const val SHAPE = 0
    const val VALUE = 1
  }
}
