package com.tornelix.pigment.features.editor.brushes

import com.tornelix.pigment.features.editor.R.style

/**
 * Uses the same shader asset as PowerShaderSupplier; only the brush images differ.
 */
internal class LaserShaderSupplier(private val name: LaserBrushConfig) : () -> String {

    override fun invoke(): String {
        return style.stringAsset(name.app, "shaders/laser_brush.fsh")
    }
}
