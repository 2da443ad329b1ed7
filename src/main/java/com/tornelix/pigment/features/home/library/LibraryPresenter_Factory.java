/*
 * Builds a LibraryPresenter for Dagger from a BooksDatastore provider. Each get() reads the
 * provider and returns a new presenter, so presenters are shared only if the caller scopes or
 * caches them.
 */
package com.tornelix.pigment.features.home.library;

import com.tornelix.pigment.data.source.BooksDatastore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LibraryPresenter_Factory implements Factory<LibraryPresenter> {
  private final Provider<BooksDatastore> datastoreProvider;

  public LibraryPresenter_Factory(Provider<BooksDatastore> datastoreProvider) {
    assert datastoreProvider != null;
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public LibraryPresenter get() {
    return new LibraryPresenter(datastoreProvider.get());
  }

  public static Factory<LibraryPresenter> create(Provider<BooksDatastore> datastoreProvider) {
    return new LibraryPresenter_Factory(datastoreProvider);
  }
}
