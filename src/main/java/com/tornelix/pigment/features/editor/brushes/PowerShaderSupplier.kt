/*
 * Reads shaders/laser_brush.fsh as text through stringAsset on every call, using the given
 * PowerBrushConfig's context.
 */
package com.tornelix.pigment.features.editor.brushes

import com.tornelix.pigment.features.editor.stringAsset

internal class PowerShaderSupplier(private val name: PowerBrushConfig) : () -> String {

    override fun invoke(): String {
        return stringAsset(name.app, "shaders/laser_brush.fsh")
    }
}
