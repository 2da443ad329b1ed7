/*
 * Supplies LayoutRepository instances to Dagger by storing five Providers. On each get(), it pulls
 * one value from each Provider into a new LayoutRepository. Nothing is cached here, so every call
 * yields a separate repository.
 */
package com.tornelix.pigment.data.repository;

import com.tornelix.pigment.data.api.BooksApi;
import com.tornelix.pigment.data.cache.LayoutCache;
import com.tornelix.pigment.util.AppExecutors;
import com.tornelix.pigment.util.RateLimiter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LayoutRepository_Factory implements Factory<LayoutRepository> {
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<LayoutCache> cacheProvider;
  private final Provider<BooksApi> apiProvider;
  /**
   * The BookRepository dependency comes through its own Provider. If that Provider is a
   * BookRepository_Factory, each get() here also builds a fresh BookRepository with all seven of
   * its dependencies.
   */
  private final Provider<BookRepository> bookRepoProvider;
  private final Provider<RateLimiter> rateLimiterProvider;

  public LayoutRepository_Factory(Provider<AppExecutors> appExecutorsProvider,
      Provider<LayoutCache> cacheProvider, Provider<BooksApi> apiProvider,
      Provider<BookRepository> bookRepoProvider, Provider<RateLimiter> rateLimiterProvider) {
    this.appExecutorsProvider = appExecutorsProvider;
    this.cacheProvider = cacheProvider;
    this.apiProvider = apiProvider;
    this.bookRepoProvider = bookRepoProvider;
    this.rateLimiterProvider = rateLimiterProvider;
  }

  @Override
  public LayoutRepository get() {
    // Arguments follow LayoutRepository's constructor order: executors, cache, api, book
    // repository, then rate limiter.
    return new LayoutRepository(appExecutorsProvider.get(), cacheProvider.get(), apiProvider.get(), bookRepoProvider.get(), rateLimiterProvider.get());
  }

  public static Factory<LayoutRepository> create(Provider<AppExecutors> appExecutorsProvider,
      Provider<LayoutCache> cacheProvider, Provider<BooksApi> apiProvider,
      Provider<BookRepository> bookRepoProvider, Provider<RateLimiter> rateLimiterProvider) {
    return new LayoutRepository_Factory(appExecutorsProvider, cacheProvider, apiProvider, bookRepoProvider, rateLimiterProvider);
  }
}
