/*
 * One listener class serves five ColorPane controls, the construction id choosing the action: open
 * palettes, step to the next or previous palette, open settings, or show more brushes.
 */
package com.tornelix.pigment.features.editor.tools

import android.view.View

public final class ColorPaneClickListener public constructor(private val id: Int, private val pane: ColorPane) : Any(), View.OnClickListener {
    public override fun onClick(v: View) {
        when(id) {
            0 -> pane.onPalettesClicked?.invoke()
            1 -> pane.palettesView.selectNextPalette()
            2 -> pane.palettesView.selectPreviousPalette()
            3 -> pane.onSettingsClicked?.invoke()
            // Called without a null check, unlike the other pane callbacks here.
            4 -> pane.onMoreBrushesClicked.invoke()
            else -> throw NullPointerException()
        }
    }
}
