/*
 * Loads one of two bitmaps through context.imageAsset, picked by the construction id: 0 gives the
 * watercolor brush image, 1 its paper image, and other ids throw.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap

public final class BrushWatercolorAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Bitmap {
    public override fun invoke(): Bitmap {
        return when(id) {
            0 -> context.imageAsset("brushes/watercolor.png")
            1 -> context.imageAsset("brushes/watercolorPaper.png")
            else -> throw NullPointerException()
        }
    }
}
