/*
 * Creates ProjectViewModel objects from three providers: a ProjectRepository, a HomeNavigator and
 * a String named projectAuthority. Each is resolved only when a view model is requested.
 */
package com.tornelix.pigment.features.library.projects;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.backend.projects.ProjectRepository;
import com.tornelix.pigment.features.library.HomeNavigator;

import javax.inject.Provider;

public final class ProjectViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<ProjectRepository> projectRepository;

  public final Provider<HomeNavigator> navigator;

  public final Provider<String> projectAuthority;

  public ProjectViewModel_AssistedFactory(Provider<ProjectRepository> projectRepository,
      Provider<HomeNavigator> navigator, Provider<String> projectAuthority) {
    this.projectRepository = projectRepository;
    this.navigator = navigator;
    this.projectAuthority = projectAuthority;
  }

  /**
   * The SavedStateHandle goes unused. The three values are fetched in constructor-argument order
   * and passed straight to ProjectViewModel.
   */
  @Override
  public ViewModel create(SavedStateHandle handle) {
    return new ProjectViewModel(projectRepository.get(), navigator.get(), projectAuthority.get());
  }
}
