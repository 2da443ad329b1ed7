/*
 * Returns a fixed label for a canvas-sampling step chosen by the construction id; ids 0 to 2 are
 * valid, others throw.
 */
package com.tornelix.pigment.features.editor.brushes

public final class CanvasSampleLabelSupplier public constructor(private val id: Int) : Any(), () -> String {
    public override fun invoke(): String {
        return when(id) {
            0 -> "disable blend"
            1 -> "glClear"
            2 -> "sample canvas"
            else -> throw NullPointerException()
        }
    }
}
