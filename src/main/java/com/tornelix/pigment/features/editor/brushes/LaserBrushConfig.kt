/*
 * Fills a PaintBrush with the laser preset. It sets the identity and drawables, stores the two
 * program loaders handed in at construction, and adds suppliers for the shader source and bitmap
 * that read this config's context only when invoked. PowerBrushConfig takes loaders under the same
 * parameter names and points at the same shader file.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

internal class LaserBrushConfig(val app: Context,
    val brightenBrushCanvasProgramLoader: StringProgramLoader,
    val brightenBrushFlattenProgramLoader: StringProgramLoader) : (PaintBrush) -> Unit {

    override fun invoke(`$this$apply`: PaintBrush) {
        `$this$apply`.let{
            `$this$apply`.name = "laser"
            val displayName = app.getString(R.string.brush_name_laser)
            `$this$apply`.displayName = displayName
            `$this$apply`.icon = R.drawable.ic_brush_laser
            `$this$apply`.sample = R.drawable.sample_laser

            `$this$apply`.premium = true
            `$this$apply`.new = true
            // Both loaders are stored as given; this config neither builds nor checks them.
            `$this$apply`.canvasProgramLoader = brightenBrushCanvasProgramLoader
            `$this$apply`.flattenProgramLoader = brightenBrushFlattenProgramLoader
            `$this$apply`.fragmentShaderSource = LaserShaderSupplier(this)
            `$this$apply`.flowAlpha = 1f
            `$this$apply`.strokeAlpha = 1f
            `$this$apply`.pressureAlphaEffect = 0.2f
            `$this$apply`.pressureScaleEffect = 0.5f
            // Flow alpha is adjusted from a base of 0.2, with a pressure effect of 0.2 on alpha
            // and 0.5 on scale.
            `$this$apply`.alphaType = AlphaType.ADJUST_FLOW
            `$this$apply`.baseFlowAlpha = 0.2f
            `$this$apply`.size = 1f
            `$this$apply`.minSize = 0.04f
            `$this$apply`.relativeSize = 0.2f
            `$this$apply`.spacing = 0.024414062f
            `$this$apply`.brushImage = LaserImageSupplier(this)
            `$this$apply`.scatter = 90f
        }
        Unit
    }
}
