/*
 * Loads brushes/circle.png through imageAsset on every call, using the app context of the
 * CircleBrushConfig it was built with.
 */
package com.tornelix.pigment.features.editor.brushes

import android.graphics.Bitmap
import com.tornelix.pigment.features.editor.imageAsset

internal class CircleImageSupplier(private val name: CircleBrushConfig) : () -> Bitmap {

    override fun invoke(): Bitmap {
        return imageAsset(name.app, "brushes/circle.png")
    }
}
