/*
 * Returns a fixed label for a tile binding step chosen by the construction id; ids 0 to 2 are
 * valid, others throw.
 */
package com.tornelix.pigment.features.editor.tiles

public final class TileBindLabelSupplier public constructor(private val id: Int) : Any(), () -> String {
    public override fun invoke(): String {
        return when(id) {
            0 -> "tile.bind"
            1 -> "bind tileTransform"
            2 -> "bind canvasTransform"
            else -> throw NullPointerException()
        }
    }
}
