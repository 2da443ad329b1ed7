/*
 * Supplies BooksApi instances by passing a base URL string, an OkHttpClient and a Moshi, in that
 * order, to ApiModule.bookApi. Each get() reads all three providers again and calls the module
 * again, so this class caches nothing.
 */
package com.tornelix.pigment.data;

import com.tornelix.pigment.data.api.BooksApi;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_BookApiFactory implements Factory<BooksApi> {
  private final ApiModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public ApiModule_BookApiFactory(
      ApiModule module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public BooksApi get() {
    // A null result from bookApi becomes a NullPointerException carrying this message, so get()
    // never hands out null.
    return Preconditions.checkNotNull(
        module.bookApi(baseUrlProvider.get(), okHttpClientProvider.get(), moshiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only wraps its arguments in a new factory; no provider is read until get() is called.
   */
  public static Factory<BooksApi> create(
      ApiModule module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    return new ApiModule_BookApiFactory(module, baseUrlProvider, okHttpClientProvider, moshiProvider);
  }
}
