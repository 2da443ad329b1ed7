/*
 * Reads shaders/brush_blend.fsh as text through stringAsset on every call, using the given
 * WoodBrushConfig's context.
 */
package com.tornelix.pigment.features.editor.brushes

import com.tornelix.pigment.features.editor.stringAsset

internal class WoodShaderSourceSupplier(private val name: WoodBrushConfig) : () -> String {

    override fun invoke(): String {
        return stringAsset(name.app, "shaders/brush_blend.fsh")
    }
}
