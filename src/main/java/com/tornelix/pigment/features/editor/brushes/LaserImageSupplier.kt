/*
 * Loads brushes/laser.png through imageAsset on every call, using the app context of the
 * LaserBrushConfig it was given.
 */
package com.tornelix.pigment.features.editor.brushes

import android.graphics.Bitmap
import com.tornelix.pigment.features.editor.imageAsset

internal class LaserImageSupplier(private val name: LaserBrushConfig) : () -> Bitmap {

    override fun invoke(): Bitmap {
        return imageAsset(name.app, "brushes/laser.png")
    }
}
