/*
 * Fills the baseUrl field of an existing BookFeatureView from a String provider when Dagger
 * injects its members.
 */
package com.tornelix.pigment.views.books;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BookFeatureView_MembersInjector implements MembersInjector<BookFeatureView> {
  private final Provider<String> baseUrlProvider;

  public BookFeatureView_MembersInjector(Provider<String> baseUrlProvider) {
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
  }

  public static MembersInjector<BookFeatureView> create(Provider<String> baseUrlProvider) {
    return new BookFeatureView_MembersInjector(baseUrlProvider);
  }

  @Override
  public void injectMembers(BookFeatureView instance) {
    // A null instance fails here before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every injection, and the field is written directly.
    instance.baseUrl = baseUrlProvider.get();
  }
}
