/*
 * Fills a PaintBrush with the watercolor preset: a localized name, drawables, brush and canvas
 * image suppliers built from the context, and its size, spacing, texture and variation values.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

internal class WatercolorBrushConfig(val app: Context) : (PaintBrush) -> Unit {

    override fun invoke(`$this$apply`: PaintBrush) {
        `$this$apply`.let{
            `$this$apply`.name = "watercolor"
            val displayName = app.getString(R.string.brush_name_watercolor)
            `$this$apply`.displayName = displayName
            `$this$apply`.icon = R.drawable.ic_brush_watercolor
            `$this$apply`.sample = R.drawable.sample_watercolor

            `$this$apply`.premium = true
            // The supplier gets the app context; index 0 is the brush image and 1 the
            // canvas image.
            `$this$apply`.brushImage = BrushWatercolorAssetSupplier(0, app)
            `$this$apply`.canvasImage = BrushWatercolorAssetSupplier(1, app)
            // No alphaType is set, so it stays at the brush's existing value, unlike the laser,
            // power and wood presets.
            `$this$apply`.flowAlpha = 1f
            `$this$apply`.strokeAlpha = 1f
            `$this$apply`.baseFlowAlpha = 0.4f
            `$this$apply`.size = 1f
            `$this$apply`.minSize = 0.025f
            // At 0.0625, this is the widest spacing of these paint presets; the others range from
            // about 0.0015 to 0.037.
            `$this$apply`.spacing = 0.0625f
            `$this$apply`.relativeSize = 0.3f
            `$this$apply`.textureScale = 8f
            // The brush texture keeps its scale as the size changes; the wood preset sets the same
            // flag.
            `$this$apply`.scaleBrushTextureWithSize = false
            `$this$apply`.jitter = 0.3f
            `$this$apply`.scatter = 90f
            `$this$apply`.randomScale = 25f
        }
        Unit
    }
}
