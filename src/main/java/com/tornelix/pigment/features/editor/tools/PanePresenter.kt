/*
 * Shows a view in a pane and dismisses shown panes.
 */
package com.tornelix.pigment.features.editor.tools

import android.view.View

interface PanePresenter {
    fun showPane(contentView: View, gravity: Int, onDismissAction: ((View) -> Unit) )
    fun dismissPanes()
}
