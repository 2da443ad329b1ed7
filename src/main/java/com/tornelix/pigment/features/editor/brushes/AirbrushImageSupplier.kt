/*
 * Loads brushes/airbrush.png through imageAsset on every call, using the app context read from the
 * given HalftoneBrushConfig.
 */
package com.tornelix.pigment.features.editor.brushes

import android.graphics.Bitmap
import com.tornelix.pigment.features.editor.imageAsset

internal class AirbrushImageSupplier(private val name: HalftoneBrushConfig) : () -> Bitmap {

    override fun invoke(): Bitmap {
        return imageAsset(name.app, "brushes/airbrush.png")
    }
}
