/*
 * Holds list screen state; the defaults start loading with no error and no projects.
 */
package com.tornelix.pigment.features.library.projects

data class ProjectViewState(
        val loading: Boolean = true,
        val error: Throwable? = null,
        val projects: List<Project> = emptyList()
)
