/*
 * Adapts ProjectRepository to the page picker's facade: it creates a project from SVG source and a
 * color, and returns only the new project's id.
 */
package com.tornelix.pigment.features.onboarding.injection

import com.tornelix.pigment.backend.projects.ProjectRepository
import com.tornelix.pigment.features.onboarding.pagepicker.ProjectRepositoryFacade
import okio.BufferedSource

class ProjectRepositoryFacadeImpl(private val projectRepo: ProjectRepository) : ProjectRepositoryFacade {

  override suspend fun createProject(projectId: String, svg: BufferedSource, color: String): String {
    return projectRepo.createProject(projectId, svg, color).projectId
  }

}
