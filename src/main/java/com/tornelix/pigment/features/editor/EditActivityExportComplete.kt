/*
 * Launch step that runs after the interstitial and starts the export intent for a result, with
 * request code 1.
 */
package com.tornelix.pigment.features.editor

import android.content.Intent

import androidx.lifecycle.Lifecycle

class EditActivityExportComplete(private val listener: EditActivityExportListener, private val intent: Intent) : () -> Unit {
    override operator fun invoke() {
        // The launch is skipped if the activity has fallen below CREATED, as happens once it is
        // destroyed.
        if (listener.editActivity.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            listener.editActivity.startActivityForResult(intent, 1)
        }
    }
}
