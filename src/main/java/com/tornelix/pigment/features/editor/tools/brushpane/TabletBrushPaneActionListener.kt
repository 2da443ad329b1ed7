/*
 * Click listener for three tablet brush pane buttons, the construction id choosing undo, redo or
 * more brushes; each callback is optional, and other ids throw.
 */
package com.tornelix.pigment.features.editor.tools.brushpane

import android.view.View

public final class TabletBrushPaneActionListener public constructor(private val id: Int, private val pane: TabletBrushPane) : Any(), View.OnClickListener {
    public override fun onClick(v: View) {
        when(id) {
            0 -> pane.onUndoClicked?.invoke()
            1 -> pane.onRedoClicked?.invoke()
            2 -> pane.onMoreBrushesClicked?.invoke()
            else -> throw NullPointerException()
        }
    }
}
