package com.tornelix.pigment.features.imports;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * Creates ImportViewModel with its no-argument constructor, then passes it to the members injector
 * for field injection.
 */
public final class ImportViewModel_Factory implements Factory<ImportViewModel> {
  private final MembersInjector<ImportViewModel> importViewModelMembersInjector;

  public ImportViewModel_Factory(MembersInjector<ImportViewModel> importViewModelMembersInjector) {
    this.importViewModelMembersInjector = importViewModelMembersInjector;
  }

  @Override
  public ImportViewModel get() {
    // The instance given here comes back after its fields are set.
    // Dagger 2.31 has no MembersInjectors.injectMembers; this is what it did.
    ImportViewModel instance = new ImportViewModel();
    importViewModelMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImportViewModel> create(
      MembersInjector<ImportViewModel> importViewModelMembersInjector) {
    return new ImportViewModel_Factory(importViewModelMembersInjector);
  }
}
