package unnamed

import android.content.Context
import com.tornelix.pigment.features.editor.imageAsset

/**
 * Returns the watercolor texture for id 0 and the watercolor paper for id 1. Other ids throw.
 */
public final class BrushWatercolorAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Any? {
    public override fun invoke(): Any? {
        return when(id) {
            0 -> context.imageAsset("brushes/watercolor.png")
            1 -> context.imageAsset("brushes/watercolorPaper.png")
            else -> throw NullPointerException()
        }
    }
}
