package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.Bitmap

/**
 * Returns the metal texture for id 0 and the static texture for id 1. Other ids throw.
 */
public final class BrushMetalStaticAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Bitmap {
    /** The brush configs' form: the metal brush shape by default, or the static texture for ALPHA. */
    public constructor(app: Context, pattern: Int = SHAPE) : this(pattern, app)

    public override fun invoke(): Bitmap {
        return when(id) {
            0 -> context.imageAsset("brushes/metalBrush.png")
            1 -> context.imageAsset("brushes/static.png")
            else -> throw NullPointerException()
        }
    }

    companion object {
        const val SHAPE = 0
        const val ALPHA = 1
    }
}
