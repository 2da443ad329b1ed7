/*
 * Creates a ProjectDatastore from two directories and the AppExecutors through
 * DataModule.projectDatastore. Both directory providers are Provider of File, so only their
 * position tells them apart: projectDirProvider feeds the first argument and exportDirProvider the
 * second. Swapping them would still compile but would point the datastore at the wrong folders.
 */
package com.tornelix.pigment.data;

import com.tornelix.pigment.data.project.ProjectDatastore;
import com.tornelix.pigment.util.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class DataModule_ProjectDatastoreFactory implements Factory<ProjectDatastore> {
  private final DataModule module;

  private final Provider<File> projectDirProvider;

  private final Provider<File> exportDirProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public DataModule_ProjectDatastoreFactory(
      DataModule module,
      Provider<File> projectDirProvider,
      Provider<File> exportDirProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.module = module;
    this.projectDirProvider = projectDirProvider;
    this.exportDirProvider = exportDirProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public ProjectDatastore get() {
    // A null datastore throws a NullPointerException with the message below rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.projectDatastore(
            projectDirProvider.get(), exportDirProvider.get(), appExecutorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProjectDatastore> create(
      DataModule module,
      Provider<File> projectDirProvider,
      Provider<File> exportDirProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    // The argument order must match the constructor, because the two File providers cannot be told
    // apart by type.
    return new DataModule_ProjectDatastoreFactory(
        module, projectDirProvider, exportDirProvider, appExecutorsProvider);
  }
}
