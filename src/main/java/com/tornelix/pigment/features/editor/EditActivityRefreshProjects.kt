/*
 * Callback that asks the project repository to refresh its project list.
 */
package com.tornelix.pigment.features.editor

class EditActivityRefreshProjects(private val editActivity: EditActivity) : () -> Unit {
    override operator fun invoke() {
        editActivity.projectRepository.refreshProjects()
    }
}
