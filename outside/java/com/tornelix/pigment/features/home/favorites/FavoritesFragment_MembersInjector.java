/*
 * Fills the bookRepo and schedulers fields of an existing FavoritesFragment from two providers. It
 * never constructs the fragment, so the caller must create it first and inject it before those
 * fields are read.
 */
package com.tornelix.pigment.features.home.favorites;

import com.tornelix.pigment.data.repository.BookRepository;
import com.tornelix.pigment.util.AppSchedulers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<BookRepository> bookRepoProvider;

  private final Provider<AppSchedulers> schedulersProvider;

  public FavoritesFragment_MembersInjector(
      Provider<BookRepository> bookRepoProvider, Provider<AppSchedulers> schedulersProvider) {
    this.bookRepoProvider = bookRepoProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public void injectMembers(FavoritesFragment instance) {
    // A null fragment fails here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every injection fetches values from the providers again, so injecting twice overwrites both
    // fields.
    instance.bookRepo = bookRepoProvider.get();
    instance.schedulers = schedulersProvider.get();
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<BookRepository> bookRepoProvider, Provider<AppSchedulers> schedulersProvider) {
    return new FavoritesFragment_MembersInjector(bookRepoProvider, schedulersProvider);
  }
}
