/*
 * Returns a fixed label, each prefixed "sample:", for a binding or render step chosen by the
 * construction id; ids 0 to 4 are valid and others throw.
 */
package com.tornelix.pigment.features.editor

public final class SampleRenderLabelSupplier public constructor(private val id: Int) : Any(), () -> String {
    public override fun invoke(): String {
        return when(id) {
            0 -> "sample: bind lineart texture"
            1 -> "sample: bind stroke texture"
            2 -> "sample: bind canvas transform"
            3 -> "sample: bind tile texture"
            4 -> "sample: render tiles"
            else -> throw NullPointerException()
        }
    }
}
