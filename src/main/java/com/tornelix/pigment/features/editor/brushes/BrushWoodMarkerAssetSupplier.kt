/*
 * Loads one of two bitmaps through context.imageAsset, picked by the construction id: 0 gives the
 * marker brush image, 1 the wood image, and other ids throw.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap

public final class BrushWoodMarkerAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Bitmap {
    public override fun invoke(): Bitmap {
        return when(id) {
            0 -> context.imageAsset("brushes/marker.png")
            1 -> context.imageAsset("brushes/wood.png")
            else -> throw NullPointerException()
        }
    }
}
