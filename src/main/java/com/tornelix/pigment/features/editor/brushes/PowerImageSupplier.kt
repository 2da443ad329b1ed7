/*
 * Loads brushes/flame_laser.png through imageAsset on every call, using the app context of the
 * PowerBrushConfig it holds.
 */
package com.tornelix.pigment.features.editor.brushes

import android.graphics.Bitmap
import com.tornelix.pigment.features.editor.imageAsset

internal class PowerImageSupplier(private val name: PowerBrushConfig) : () -> Bitmap {

    override fun invoke(): Bitmap {
        return imageAsset(name.app, "brushes/flame_laser.png")
    }
}
