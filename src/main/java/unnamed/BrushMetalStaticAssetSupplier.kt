package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.tornelix.pigment.features.editor.brushes.imageAsset

/**
 * Returns the metal texture for id 0 and the static texture for id 1. Other ids throw.
 */
public final class BrushMetalStaticAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Bitmap {
    public override fun invoke(): Bitmap {
        return when(id) {
            0 -> context.imageAsset("brushes/metalBrush.png")
            1 -> context.imageAsset("brushes/static.png")
            else -> throw NullPointerException()
        }
    }
}
