/*
 * Injects a ProjectFragment's view-model factory and project image loader after the fragment has
 * been created. create captures the two providers. Each injectMembers call pulls one value from
 * each provider and writes it into the fragment's non-private fields, in that order.
 */
package com.tornelix.pigment.features.home.projects;

import android.arch.lifecycle.ViewModelProvider;

import com.tornelix.pigment.loader.ProjectImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectFragment_MembersInjector implements MembersInjector<ProjectFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ProjectImageLoader> projectImageLoaderProvider;

  public ProjectFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ProjectImageLoader> projectImageLoaderProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.projectImageLoaderProvider = projectImageLoaderProvider;
  }

  public static MembersInjector<ProjectFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ProjectImageLoader> projectImageLoaderProvider) {
    return new ProjectFragment_MembersInjector(viewModelFactoryProvider, projectImageLoaderProvider);
  }

  @Override
  public void injectMembers(ProjectFragment instance) {
    // A null target is refused up front, before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A failure in the first provider leaves both fields untouched. A failure in the second leaves
    // viewModelFactory already assigned.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.projectImageLoader = projectImageLoaderProvider.get();
  }
}
