/*
 * Creates a DailiesViewModel by passing a book repository to its constructor and then running a
 * members injector over the new object. create only stores the two collaborators, so the
 * repository provider is consulted once per get call.
 */
package com.tornelix.pigment.features.home.featured;

import com.tornelix.pigment.data.repository.BookRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DailiesViewModel_Factory implements Factory<DailiesViewModel> {
  private final MembersInjector<DailiesViewModel> dailiesViewModelMembersInjector;

  private final Provider<BookRepository> bookRepoProvider;

  public DailiesViewModel_Factory(
      MembersInjector<DailiesViewModel> dailiesViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider) {
    this.dailiesViewModelMembersInjector = dailiesViewModelMembersInjector;
    this.bookRepoProvider = bookRepoProvider;
  }

  /**
   * Field injection comes after construction, so the constructor must not rely on injected fields.
   */
  @Override
  public DailiesViewModel get() {
    return MembersInjectors.injectMembers(
        dailiesViewModelMembersInjector, new DailiesViewModel(bookRepoProvider.get()));
  }

  public static Factory<DailiesViewModel> create(
      MembersInjector<DailiesViewModel> dailiesViewModelMembersInjector,
      Provider<BookRepository> bookRepoProvider) {
    return new DailiesViewModel_Factory(dailiesViewModelMembersInjector, bookRepoProvider);
  }
}
