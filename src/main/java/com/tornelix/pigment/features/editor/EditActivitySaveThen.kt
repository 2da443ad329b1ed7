/*
 * Save-completion callback that hands cleanup and the next step to the UI thread.
 */
package com.tornelix.pigment.features.editor

class EditActivitySaveThen(val editActivity: EditActivity, val next: ()->Unit) : () -> Unit {
    override fun invoke() {
        editActivity.runOnUiThread(EditActivitySaveThenRunnable(this))
    }
}
