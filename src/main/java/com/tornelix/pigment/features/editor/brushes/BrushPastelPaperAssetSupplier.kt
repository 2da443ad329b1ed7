package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap

/**
 * Returns the pastel texture for id 0 and the paper texture for id 1. Other ids throw.
 */
public final class BrushPastelPaperAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Bitmap {
    /** The brush configs' form: the pastel brush shape by default, or the paper texture for VALUE. */
    public constructor(app: Context, alphaPattern: Int = SHAPE) : this(alphaPattern, app)

    public override fun invoke(): Bitmap {
        return when(id) {
            0 -> context.imageAsset("brushes/pastel.png")
            1 -> context.imageAsset("brushes/paper.png")
            else -> throw NullPointerException()
        }
    }

    companion object {
        const val SHAPE = 0
        const val VALUE = 1
    }
}
