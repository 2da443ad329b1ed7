/*
 * Creates DailiesViewModel instances for the ViewModel machinery, obtaining a BookRepository from
 * its Provider on each create call.
 */
package com.tornelix.pigment.features.library.featured;

import androidx.annotation.NonNull;
import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.backend.repository.BookRepository;

import javax.inject.Provider;

public final class DailiesViewModel_AssistedFactory implements ViewModelAssistedFactory {
  /**
   * Holding a Provider rather than an instance means the repository is resolved when a ViewModel
   * is created, not when the factory is built.
   */
  public final Provider<BookRepository> bookRepo;

  public DailiesViewModel_AssistedFactory(Provider<BookRepository> bookRepo) {
    this.bookRepo = bookRepo;
  }

  @Override
  @NonNull
  public ViewModel create(@NonNull SavedStateHandle handle) {
    return new DailiesViewModel(bookRepo.get());
  }
}
