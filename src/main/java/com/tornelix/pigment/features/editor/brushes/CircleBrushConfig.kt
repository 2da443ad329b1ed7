/*
 * Fills a PaintBrush in place with the circle preset, taking the display name from the held
 * context and setting tap support, alpha handling and size values.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

internal class CircleBrushConfig(val app: Context) : (PaintBrush) -> Unit {

    override fun invoke(`$this$apply`: PaintBrush) {
        `$this$apply`.let{
            `$this$apply`.name = "circle"
            val displayName = app.getString(R.string.brush_name_circle)
            `$this$apply`.displayName = displayName
            `$this$apply`.icon = R.drawable.ic_brush_circle
            `$this$apply`.sample = R.drawable.sample_circle

            `$this$apply`.premium = true
            // The config passes itself, so the supplier reads app from it only when the bitmap is
            // requested, not during this setup.
            `$this$apply`.brushImage = CircleImageSupplier(this)
            `$this$apply`.flowAlpha = 1f
            `$this$apply`.strokeAlpha = 1f
            // The laser, power and wood presets adjust flow, while this one adjusts stroke alpha,
            // starting from a base flow alpha of 0.5.
            `$this$apply`.alphaType = AlphaType.ADJUST_STROKE
            `$this$apply`.baseFlowAlpha = 0.5f
            `$this$apply`.size = 1f
            `$this$apply`.minSize = 0.005f
            `$this$apply`.spacing = 0.0029296875f
            `$this$apply`.relativeSize = 0.28f
            `$this$apply`.textureScale = 9f
            `$this$apply`.tappable = true
            `$this$apply`.supportsTaps = true
        }
        Unit
    }

}
