/*
 * Creates a new ImportViewModel on each create call and ignores the SavedStateHandle argument.
 */
package com.tornelix.pigment.features.imports;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ImportViewModel_AssistedFactory implements ViewModelAssistedFactory {

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // The view model takes no constructor arguments, so this factory holds no providers.
    return new ImportViewModel();
  }
}
