/*
 * Mirrors undo (id 0) or redo (id 1) availability into the activity's flag, the tools' button
 * state and the options menu, which is invalidated so it is rebuilt.
 */
package com.tornelix.pigment.features.editor

import androidx.lifecycle.Observer

class EditActivityUndoRedoObserver<T>(private val id: Int, private val activity: EditActivity) : Observer<T> {
    override fun onChanged(hasUndo: T) {
        when (id) {
            0 -> {
                // A null value counts as false, which disables the button.
                activity.hasUndos = hasUndo as Boolean? ?: false
                activity.tools.setUndoEnabled(activity.hasUndos)
                activity.invalidateOptionsMenu()
            }
            1 -> {
                activity.hasRedos = hasUndo as Boolean? ?: false
                activity.tools.setRedoEnabled(activity.hasRedos)
                activity.invalidateOptionsMenu()
            }
            else -> throw NullPointerException()
        }
    }
}
