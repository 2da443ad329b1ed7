/*
 * Builds ProjectPresenter instances from a ProjectDatastore and a FileSharer taken from two
 * providers. The providers are checked by assertions when the factory is created. Each get() reads
 * both providers again and constructs a new presenter, passing the datastore first and the file
 * sharer second.
 */
package com.tornelix.pigment.features.home.projects;

import com.tornelix.pigment.data.ProjectDatastore;
import com.tornelix.pigment.system.FileSharer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectPresenter_Factory implements Factory<ProjectPresenter> {
  private final Provider<ProjectDatastore> projectDatastoreProvider;

  private final Provider<FileSharer> fileSharerProvider;

  public ProjectPresenter_Factory(
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<FileSharer> fileSharerProvider) {
    assert projectDatastoreProvider != null;
    this.projectDatastoreProvider = projectDatastoreProvider;
    assert fileSharerProvider != null;
    this.fileSharerProvider = fileSharerProvider;
  }

  @Override
  public ProjectPresenter get() {
    return new ProjectPresenter(projectDatastoreProvider.get(), fileSharerProvider.get());
  }

  public static Factory<ProjectPresenter> create(
      Provider<ProjectDatastore> projectDatastoreProvider,
      Provider<FileSharer> fileSharerProvider) {
    return new ProjectPresenter_Factory(projectDatastoreProvider, fileSharerProvider);
  }
}
