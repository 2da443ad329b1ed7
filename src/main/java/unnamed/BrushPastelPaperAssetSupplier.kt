package unnamed

import android.content.Context
import com.tornelix.pigment.features.editor.imageAsset

/**
 * Returns the pastel texture for id 0 and the paper texture for id 1. Other ids throw.
 */
public final class BrushPastelPaperAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Any? {
    public override fun invoke(): Any? {
        return when(id) {
            0 -> context.imageAsset("brushes/pastel.png")
            1 -> context.imageAsset("brushes/paper.png")
            else -> throw NullPointerException()
        }
    }
}
