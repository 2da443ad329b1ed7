/*
 * Builds an ImportNavigator by pulling the activity, import repository and project datastore from
 * their providers and passing them to its constructor. Each get() call constructs a new navigator,
 * and this class keeps no instance of its own, so any reuse must come from how callers wrap or
 * scope it.
 */
package com.tornelix.pigment.features.imports;

import com.tornelix.pigment.data.imports.ImportRepository;
import com.tornelix.pigment.data.project.ProjectDatastore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportNavigator_Factory implements Factory<ImportNavigator> {
  private final Provider<ImportActivity> importActivityProvider;

  private final Provider<ImportRepository> importRepositoryProvider;

  private final Provider<ProjectDatastore> projectDatastoreProvider;

  public ImportNavigator_Factory(
      Provider<ImportActivity> importActivityProvider,
      Provider<ImportRepository> importRepositoryProvider,
      Provider<ProjectDatastore> projectDatastoreProvider) {
    this.importActivityProvider = importActivityProvider;
    this.importRepositoryProvider = importRepositoryProvider;
    this.projectDatastoreProvider = projectDatastoreProvider;
  }

  @Override
  public ImportNavigator get() {
    // Providers are queried in argument order, activity first; an exception from any of them
    // aborts construction, and no navigator is created.
    return new ImportNavigator(
        importActivityProvider.get(),
        importRepositoryProvider.get(),
        projectDatastoreProvider.get());
  }

  public static Factory<ImportNavigator> create(
      Provider<ImportActivity> importActivityProvider,
      Provider<ImportRepository> importRepositoryProvider,
      Provider<ProjectDatastore> projectDatastoreProvider) {
    return new ImportNavigator_Factory(
        importActivityProvider, importRepositoryProvider, projectDatastoreProvider);
  }
}
