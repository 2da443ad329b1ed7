/*
 * Dialog button handler that closes the editor by finishing the activity and ignores which button
 * was pressed.
 */
package com.tornelix.pigment.features.editor

import android.content.DialogInterface

class EditActivityFinishOnClick(private val editActivity: EditActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        editActivity.finish()
    }
}
