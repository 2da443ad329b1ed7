/*
 * Drives the project library screen by keeping one ProjectViewState flow, filling it from the
 * repository's project stream and turning UI events into repository calls and navigation.
 * Construction starts a collector that rebuilds the list, with blankPageProject placed first, each
 * time getProjects emits. Callers invoke the view model with their event flow and get the same
 * state flow back. Clicking the blank page entry creates a project before the editor opens;
 * delete, share and duplicate act on each selected project in turn.
 */
package com.tornelix.pigment.features.library.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.features.library.HomeNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProjectViewModel(
  private val projectRepository: ProjectRepository,
  private val navigator: HomeNavigator,
  private val projectAuthority: String,
) : ViewModel(), (Flow<ProjectViewModel.Events>) -> StateFlow<ProjectViewState> {

  /**
   * Shared by the init collector, which writes the list, and the event handler, which sets
   * loading.
   */
  private val state = MutableStateFlow(ProjectViewState())

  init {
    viewModelScope.launch {
      projectRepository.getProjects().collect { projects ->
        state.update {
          // Each emission replaces the whole list and clears loading, so a repository list of 3
          // projects yields 4 entries.
          it.copy(
            loading = false,
            projects = listOf(
              blankPageProject,
              *projects.map { pigmentProject ->
                Project(
                  id = pigmentProject.projectId,
                  thumbnail = if (pigmentProject.thumbnailFile.exists()) {
                    pigmentProject.thumbnailFile
                  } else {
                    pigmentProject.pageFile
                  },
                  lastUpdateMillis = pigmentProject.lastModifiedDate().time,
                )
              }.toTypedArray(),
            ),
          )
        }
      }
    }
  }

  override fun invoke(events: Flow<Events>): StateFlow<ProjectViewState> {
    // Each call starts another collector in viewModelScope, so invoking twice handles both flows.
    viewModelScope.launch {
      events.collect { event ->
        when (event) {
          Events.RefreshClicked -> {
            // Loading returns to false only when the collector in init receives its next list.
            state.update { it.copy(loading = true) }
            projectRepository.refreshProjects()
          }
          is Events.ProjectClicked -> handleProjectClick(event)
          is Events.DeleteProjectsClicked -> handleDeleteProjectsClick(event)
          is Events.ShareProjectsClicked -> handleShareProjectsClick(event)
          is Events.DuplicateProjectsClicked -> handleDuplicateProjectsClick(event)
        }
      }
    }

    return state
  }

  private suspend fun handleProjectClick(event: Events.ProjectClicked) {
    // Any entry other than blankPageProject opens its existing id.
    val projectId = if (event.project != blankPageProject) {
      event.project.id
    } else {
      projectRepository.createProject("blank-page", null, null).projectId
    }
    navigator.launchEditorForProject(projectId)
  }

  private suspend fun handleDeleteProjectsClick(event: Events.DeleteProjectsClicked) {
    event.projects.forEach { project ->
      projectRepository.deleteProject(project.id)
    }
  }

  private suspend fun handleShareProjectsClick(event: Events.ShareProjectsClicked) {
    // Projects whose export returns null are left out, and the share destination is still emitted
    // even if the list ends up empty.
    val files = event.projects
      .mapNotNull { projectRepository.exportProject(it.id) }

    navigator._navigationEvents.tryEmit(HomeNavigator.Destination.FileShare(files, projectAuthority))
  }

  private suspend fun handleDuplicateProjectsClick(event: Events.DuplicateProjectsClicked) {
    event.projects.forEach { project ->
      projectRepository.findProject(project.id)?.let {
        projectRepository.copyProject(it)
      }
    }
  }

  sealed class Events {
    object RefreshClicked : Events()
    data class ProjectClicked(val project: Project) : Events()
    data class DeleteProjectsClicked(val projects: List<Project>) : Events()
    data class ShareProjectsClicked(val projects: List<Project>) : Events()
    data class DuplicateProjectsClicked(val projects: List<Project>) : Events()
  }
}
