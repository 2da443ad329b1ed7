/*
 * Builds ImportDialogViewModel for Hilt. Each create call asks the provider for an
 * ImportRepository and passes it to the view model. The SavedStateHandle argument is not handed
 * on.
 */
package com.tornelix.pigment.features.imports.selection;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import com.tornelix.pigment.data.imports.ImportRepository;

import javax.inject.Provider;

public final class ImportDialogViewModel_AssistedFactory implements ViewModelAssistedFactory<ImportDialogViewModel> {
  public final Provider<ImportRepository> importRepository;

  public ImportDialogViewModel_AssistedFactory(Provider<ImportRepository> importRepository) {
    this.importRepository = importRepository;
  }

  @Override
  public ImportDialogViewModel create(SavedStateHandle handle) {
    return new ImportDialogViewModel(importRepository.get());
  }
}
