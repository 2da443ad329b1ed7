/*
 * Writes a provider-supplied base URL string into a BookItemView's field. The provider is stored
 * once at construction and queried again on every injectMembers call.
 */
package com.tornelix.pigment.views.books;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookItemView_MembersInjector implements MembersInjector<BookItemView> {
  private final Provider<String> baseUrlProvider;

  public BookItemView_MembersInjector(Provider<String> baseUrlProvider) {  
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
  }

  public static MembersInjector<BookItemView> create(Provider<String> baseUrlProvider) {  
    return new BookItemView_MembersInjector(baseUrlProvider);
  }

  @Override
  public void injectMembers(BookItemView instance) {  
    // A null view fails with NullPointerException before the provider is ever asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.baseUrl = baseUrlProvider.get();
  }
}
