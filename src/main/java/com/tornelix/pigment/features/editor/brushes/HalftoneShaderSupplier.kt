/*
 * Reads the source text of shaders/halftone_brush.fsh through stringAsset on every call, using the
 * given HalftoneBrushConfig's context.
 */
package com.tornelix.pigment.features.editor.brushes

import com.tornelix.pigment.features.editor.stringAsset

internal class HalftoneShaderSupplier(private val name: HalftoneBrushConfig) : () -> String {

    override fun invoke(): String {
        return stringAsset(name.app, "shaders/halftone_brush.fsh")
    }
}
