/*
 * Shows a view in a bottom sheet dialog and runs the caller's action with that view once the sheet
 * is dismissed.
 */
package com.tornelix.pigment.features.editor.tools

import android.app.Dialog
import android.content.DialogInterface
import android.support.design.widget.BottomSheetDialog
import android.view.View

class SheetPanePresenter: PanePresenter {

    private var dialog: Dialog? = null

    override fun showPane(contentView: View, gravity: Int, onDismissAction: ((View) -> Unit) ) {
        val d = BottomSheetDialog(contentView.context)
        d.setContentView(contentView)
        d.setOnDismissListener(object: DialogInterface.OnDismissListener{
            override fun onDismiss(dialogInterface: DialogInterface?) {
                onDismissAction(contentView)
            }

        })
        d.show()
        // Only the latest dialog is kept, so dismissPanes closes that one.
        dialog = d
    }

    override fun dismissPanes() {
        dialog?.also { it.dismiss() }
    }
}
