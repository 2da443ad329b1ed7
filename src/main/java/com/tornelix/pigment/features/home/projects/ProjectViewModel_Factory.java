/*
 * Creates ProjectViewModel instances. It hands the constructor a datastore pulled from its
 * provider, then applies the members injector to the new object before returning it. The injector
 * and the provider are fixed at create time and reused, and each get returns a new view model.
 */
package com.tornelix.pigment.features.home.projects;

import com.tornelix.pigment.data.project.ProjectDatastore;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectViewModel_Factory implements Factory<ProjectViewModel> {
  /**
   * Applied to every instance after its constructor has finished.
   */
  private final MembersInjector<ProjectViewModel> projectViewModelMembersInjector;

  private final Provider<ProjectDatastore> projectDatastoreProvider;

  public ProjectViewModel_Factory(
      MembersInjector<ProjectViewModel> projectViewModelMembersInjector,
      Provider<ProjectDatastore> projectDatastoreProvider) {
    this.projectViewModelMembersInjector = projectViewModelMembersInjector;
    this.projectDatastoreProvider = projectDatastoreProvider;
  }

  @Override
  public ProjectViewModel get() {
    // Constructor injection happens before member injection, so the constructor sees only the
    // datastore. Dagger 2.31 has no MembersInjectors.injectMembers; this is what it did.
    ProjectViewModel instance = new ProjectViewModel(projectDatastoreProvider.get());
    // The injection is done by a direct call here, so the returned reference is the same object
    // that was constructed above.
    projectViewModelMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ProjectViewModel> create(
      MembersInjector<ProjectViewModel> projectViewModelMembersInjector,
      Provider<ProjectDatastore> projectDatastoreProvider) {
    // Wires the factory positionally: the injector first, then the datastore provider.
    return new ProjectViewModel_Factory(projectViewModelMembersInjector, projectDatastoreProvider);
  }
}
