/*
 * Creates the ProjectMvp.Presenter by passing a ProjectDatastore and a FileSharer, each read fresh
 * from its provider, to ProjectModule's projectPresenter method. The FileSharer provider can
 * itself be a ProjectModule_FileSharerFactory. In that case one get call here asks the module
 * twice: first for the sharer, then for the presenter.
 */
package com.tornelix.pigment.features.home.projects;

import com.tornelix.pigment.data.ProjectDatastore;
import com.tornelix.pigment.system.FileSharer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProjectModule_ProjectPresenterFactory
    implements Factory<ProjectMvp.Presenter> {
  private final ProjectModule module;

  private final Provider<ProjectDatastore> projectDatastoreProvider;

  private final Provider<FileSharer> fileSharerProvider;

  public ProjectModule_ProjectPresenterFactory(
      ProjectModule module,
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<FileSharer> fileSharerProvider) {
    assert module != null;
    this.module = module;
    assert projectDatastoreProvider != null;
    this.projectDatastoreProvider = projectDatastoreProvider;
    assert fileSharerProvider != null;
    this.fileSharerProvider = fileSharerProvider;
  }

  @Override
  public ProjectMvp.Presenter get() {
    // A null presenter from the module becomes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNull(
        module.projectPresenter(projectDatastoreProvider.get(), fileSharerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProjectMvp.Presenter> create(
      ProjectModule module,
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<FileSharer> fileSharerProvider) {
    return new ProjectModule_ProjectPresenterFactory(
        module, projectDatastoreProvider, fileSharerProvider);
  }
}
