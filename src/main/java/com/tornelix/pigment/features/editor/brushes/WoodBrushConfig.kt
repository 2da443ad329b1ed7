/*
 * Fills a PaintBrush with the wood preset, pairing brush and canvas images from one asset supplier
 * with a blend fragment shader read through this config's context.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

internal class WoodBrushConfig(val app: Context) : (PaintBrush) -> Unit {

    override fun invoke(`$this$apply`: PaintBrush) {
        `$this$apply`.let{
            `$this$apply`.name = "wood"
            val displayName = app.getString(R.string.brush_name_wood)
            `$this$apply`.displayName = displayName
            `$this$apply`.icon = R.drawable.ic_brush_wood
            `$this$apply`.sample = R.drawable.sample_wood

            `$this$apply`.premium = true
            // The same supplier class is built twice from the context, with 0 for brushImage and 1
            // for canvasImage.
            `$this$apply`.brushImage = BrushWoodMarkerAssetSupplier(0, app)
            `$this$apply`.canvasImage = BrushWoodMarkerAssetSupplier(1, app)
            // No canvas or flatten program loader is set here; only the fragment shader source is
            // supplied.
            `$this$apply`.fragmentShaderSource = WoodShaderSourceSupplier(this)
            `$this$apply`.flowAlpha = 1f
            `$this$apply`.strokeAlpha = 1f
            `$this$apply`.alphaType = AlphaType.ADJUST_FLOW
            `$this$apply`.baseFlowAlpha = 0.2f
            `$this$apply`.size = 1f
            // minSize is never assigned, so it keeps the brush's existing value.
            `$this$apply`.spacing = 0.001953125f
            `$this$apply`.textureScale = 4f
            `$this$apply`.pressureAlphaEffect = 1f
            `$this$apply`.relativeSize = 0.06f
            `$this$apply`.scaleBrushTextureWithSize = false
        }
        Unit
    }
}
