package com.tornelix.pigment.features.editor.brushes

import android.graphics.Bitmap
import com.tornelix.pigment.features.editor.R.style

/**
 * Loads brushes/laser.png through the config's app each time it is invoked.
 */
internal class LaserImageSupplier(private val name: LaserBrushConfig) : () -> Bitmap {

    override fun invoke(): Bitmap {
        return style.imageAsset(name.app, "brushes/laser.png")
    }
}
