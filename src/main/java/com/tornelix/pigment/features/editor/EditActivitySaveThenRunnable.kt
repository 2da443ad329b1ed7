/*
 * Runs on the UI thread after a save: it refreshes projects, clears the saving flag, cancels any
 * save dialog, then calls next.
 */
package com.tornelix.pigment.features.editor

class EditActivitySaveThenRunnable(private val saveThen: EditActivitySaveThen) : Runnable {
    override fun run() {
        saveThen.editActivity.projectRepository.refreshProjects()
        saveThen.editActivity.saving = false
        saveThen.editActivity.saveDialog?.cancel()
        saveThen.next()
    }
}
