/*
 * Produces LibraryViewModel instances. It builds each one from a book repository and a config
 * taken from providers, then applies a members injector to the new object. Each get call yields a
 * separate view model.
 */
package com.tornelix.pigment.features.home.library;

import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.repository.BookRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LibraryViewModel_Factory implements Factory<LibraryViewModel> {
  private final MembersInjector<LibraryViewModel> libraryViewModelMembersInjector;

  private final Provider<BookRepository> bookRepoProvider;

  private final Provider<Config> configProvider;

  public LibraryViewModel_Factory(
      MembersInjector<LibraryViewModel> libraryViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider,
      Provider<Config> configProvider) {
    this.libraryViewModelMembersInjector = libraryViewModelMembersInjector;
    this.bookRepoProvider = bookRepoProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LibraryViewModel get() {
    // Constructor arguments are resolved book repository first, then config. Any field injection
    // happens only after the constructor returns.
    return MembersInjectors.injectMembers(
        libraryViewModelMembersInjector,
        new LibraryViewModel(bookRepoProvider.get(), configProvider.get()));
  }

  /**
   * Captures the injector and both providers so that later get calls can reuse them.
   */
  public static Factory<LibraryViewModel> create(
      MembersInjector<LibraryViewModel> libraryViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider,
      Provider<Config> configProvider) {
    return new LibraryViewModel_Factory(
        libraryViewModelMembersInjector, bookRepoProvider, configProvider);
  }
}
