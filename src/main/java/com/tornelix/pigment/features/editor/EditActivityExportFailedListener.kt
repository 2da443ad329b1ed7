/*
 * Dialog button handler that only dismisses the dialog; the export-failure alert uses it.
 */
package com.tornelix.pigment.features.editor

import android.content.DialogInterface

object EditActivityExportFailedListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
