/*
 * Builds a LibraryViewModel from a book repository provider and the SavedStateHandle passed to
 * create.
 */
package com.tornelix.pigment.features.library.library;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.backend.repository.CoroutineBookRepository;

import javax.inject.Provider;

public final class LibraryViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<CoroutineBookRepository> bookRepo;

  public LibraryViewModel_AssistedFactory(Provider<CoroutineBookRepository> bookRepo) {
    this.bookRepo = bookRepo;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // The repository is fetched from the provider on every create call, so each view model gets
    // whatever instance that binding yields.
    return new LibraryViewModel(bookRepo.get(), handle);
  }
}
