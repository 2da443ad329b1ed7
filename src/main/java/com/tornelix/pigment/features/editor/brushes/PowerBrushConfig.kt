/*
 * Fills a PaintBrush with the preset stored under the name "power". It uses the same layout of
 * program loaders and shader file as the laser preset, but with its own bitmap, spacing and random
 * stroke variation.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

/**
 * Unlike LaserBrushConfig, this class is public and keeps its two loaders private. Its suppliers
 * still reach the context through the public app property.
 */
class PowerBrushConfig(val app: Context,
    private val brightenBrushCanvasProgramLoader: StringProgramLoader,
    private val brightenBrushFlattenProgramLoader: StringProgramLoader) : (PaintBrush) -> Unit {

    override fun invoke(`$this$apply`: PaintBrush) {
        `$this$apply`.let{
            `$this$apply`.name = "power"
            // The stored name is "power", while the display string, icon and sample come from the
            // plasma resources.
            val displayName = app.getString(R.string.brush_name_plasma)
            `$this$apply`.displayName = displayName
            `$this$apply`.icon = R.drawable.ic_brush_plasma
            `$this$apply`.sample = R.drawable.sample_plasma

            `$this$apply`.premium = true
            `$this$apply`.new = true
            `$this$apply`.canvasProgramLoader = brightenBrushCanvasProgramLoader
            `$this$apply`.flattenProgramLoader = brightenBrushFlattenProgramLoader
            // Its shader supplier loads shaders/laser_brush.fsh, the same file the laser preset
            // uses.
            `$this$apply`.fragmentShaderSource = PowerShaderSupplier(this)
            `$this$apply`.flowAlpha = 1f
            `$this$apply`.strokeAlpha = 1f
            // Pressure alpha effect is 1 here, against 0.2 for laser, so pressure drives alpha far
            // more strongly.
            `$this$apply`.pressureAlphaEffect = 1f
            `$this$apply`.pressureScaleEffect = 0.5f
            `$this$apply`.alphaType = AlphaType.ADJUST_FLOW
            `$this$apply`.baseFlowAlpha = 0.2f
            `$this$apply`.size = 1f
            `$this$apply`.minSize = 0.04f
            `$this$apply`.spacing = 0.036621094f
            `$this$apply`.relativeSize = 0.2f
            `$this$apply`.brushImage = PowerImageSupplier(this)
            `$this$apply`.jitter = 0.3f
            `$this$apply`.scatter = 90f
            `$this$apply`.randomScale = 25f
            // Among these configs, speedSizeVariance is set only here; jitter, scatter and
            // randomScale match the watercolor preset.
            `$this$apply`.speedSizeVariance = 0.3f
        }
        Unit
    }
}
