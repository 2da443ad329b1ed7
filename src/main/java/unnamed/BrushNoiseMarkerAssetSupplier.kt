package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.tornelix.pigment.features.editor.brushes.imageAsset

/**
 * Returns the marker texture for id 0 and the noise texture for id 1. Other ids throw.
 */
public final class BrushNoiseMarkerAssetSupplier public constructor(private val id: Int, private val context: Context) : Any(), () -> Bitmap {
    public override fun invoke(): Bitmap {
        return when(id) {
            0 -> context.imageAsset("brushes/marker.png")
            1 -> context.imageAsset("brushes/noise.png")
            else -> throw NullPointerException()
        }
    }
}
