/*
 * Loads one of two bitmaps through context.imageAsset, picked by the construction id: 0 gives the
 * pencil brush image, 1 the paper image, and any other id throws.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap

public final class BrushPencilPaperAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Bitmap {
    public override fun invoke(): Bitmap {
        return when(id) {
            0 -> context.imageAsset("brushes/pencil.png")
            1 -> context.imageAsset("brushes/paper.png")
            else -> throw NullPointerException()
        }
    }
}
