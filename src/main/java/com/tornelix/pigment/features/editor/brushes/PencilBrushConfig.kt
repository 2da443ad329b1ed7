/*
 * Fills a PaintBrush with the pencil preset: a localized name, drawables, brush and canvas image
 * suppliers built from the context, and its size, spacing and alpha values.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import com.tornelix.pigment.R

internal class PencilBrushConfig(val app: Context) : (PaintBrush) -> Unit {

    override fun invoke(`$this$apply`: PaintBrush) {
        `$this$apply`.let{
            `$this$apply`.name = "pencil"
            val displayName = app.getString(R.string.brush_name_pencil)
            `$this$apply`.displayName = displayName
            `$this$apply`.icon = R.drawable.ic_brush_pencil
            `$this$apply`.sample = R.drawable.sample_pencil
            // The supplier gets the app context; index 0 picks the brush asset and
            // 1 the canvas asset.
            `$this$apply`.brushImage = BrushPencilPaperAssetSupplier(0, app)
            `$this$apply`.canvasImage = BrushPencilPaperAssetSupplier(1, app)
            // premium and alphaType are never set here, so both keep whatever the brush already
            // holds.
            `$this$apply`.flowAlpha = 1f
            `$this$apply`.strokeAlpha = 1f
            `$this$apply`.baseFlowAlpha = 0.2f
            `$this$apply`.size = 1f
            // At 0.075, minSize is the highest lower bound among these paint presets; the circle
            // preset goes down to 0.005.
            `$this$apply`.minSize = 0.075f
            `$this$apply`.spacing = 0.0014648438f
            `$this$apply`.relativeSize = 0.06f
            `$this$apply`.textureScale = 8f
            // A pressure alpha effect of 1 lets pressure drive alpha fully, on top of a base flow
            // alpha of 0.2.
            `$this$apply`.pressureAlphaEffect = 1f
        }
        Unit
    }
}
