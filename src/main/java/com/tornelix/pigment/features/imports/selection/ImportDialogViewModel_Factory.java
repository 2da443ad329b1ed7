/*
 * Builds an ImportDialogViewModel by passing an ImportRepository to its constructor, then
 * completes it with field injection and returns that same instance. The repository is fetched
 * again on every get() and nothing is cached, so each call yields a separate view model with its
 * own injection pass.
 */
package com.tornelix.pigment.features.imports.selection;

import com.tornelix.pigment.data.imports.ImportRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImportDialogViewModel_Factory implements Factory<ImportDialogViewModel> {
  private final MembersInjector<ImportDialogViewModel> importDialogViewModelMembersInjector;

  private final Provider<ImportRepository> importRepositoryProvider;

  public ImportDialogViewModel_Factory(
      MembersInjector<ImportDialogViewModel> importDialogViewModelMembersInjector,
      Provider<ImportRepository> importRepositoryProvider) {
    this.importDialogViewModelMembersInjector = importDialogViewModelMembersInjector;
    this.importRepositoryProvider = importRepositoryProvider;
  }

  @Override
  public ImportDialogViewModel get() {
    // The repository is fetched before construction. Field injection runs only once the
    // constructor has returned.
    // Dagger 2.31 has no MembersInjectors.injectMembers; this is what it did.
    ImportDialogViewModel instance = new ImportDialogViewModel(importRepositoryProvider.get());
    // If the injector throws, the partly built instance is dropped and get() returns nothing.
    importDialogViewModelMembersInjector.injectMembers(instance);
    return instance;
  }

  /**
   * Stores both arguments as given.
   */
  public static Factory<ImportDialogViewModel> create(
      MembersInjector<ImportDialogViewModel> importDialogViewModelMembersInjector,
      Provider<ImportRepository> importRepositoryProvider) {
    return new ImportDialogViewModel_Factory(
        importDialogViewModelMembersInjector, importRepositoryProvider);
  }
}
