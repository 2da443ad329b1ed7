/*
 * Returns a fixed label for a stroke-flattening setup step chosen by the construction id; ids 0 to
 * 4 each give one label, and any other id throws.
 */
package com.tornelix.pigment.features.editor.tiles

public final class StrokeBindLabelSupplier public constructor(private val id: Int) : Any(), () -> String {
    public override fun invoke(): String {
        return when(id) {
            0 -> "flattenStrokeProgram.use"
            1 -> "bind strokeTexture"
            2 -> "bind strokeAlpha"
            3 -> "setBlend"
            4 -> "bind tile_texture"
            else -> throw NullPointerException()
        }
    }
}
