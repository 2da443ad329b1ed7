/*
 * Reads shaders/laser_brush.fsh as text through stringAsset on every call, using the given
 * LaserBrushConfig's context.
 */
package com.tornelix.pigment.features.editor.brushes

import com.tornelix.pigment.features.editor.stringAsset

internal class LaserShaderSupplier(private val name: LaserBrushConfig) : () -> String {

    override fun invoke(): String {
        return stringAsset(name.app, "shaders/laser_brush.fsh")
    }
}
