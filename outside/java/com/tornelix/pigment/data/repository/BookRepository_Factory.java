/*
 * Supplies BookRepository instances to Dagger. The constructor only stores seven Providers. Each
 * get() call then asks every Provider for its current value and passes them all to a new
 * BookRepository. No instance is kept here, so two get() calls give two separate repositories
 * unless the binding around this factory scopes them.
 */
package com.tornelix.pigment.data.repository;

import com.tornelix.pigment.data.StringProvider;
import com.tornelix.pigment.data.api.BooksApi;
import com.tornelix.pigment.data.db.PigmentDb;
import com.tornelix.pigment.system.CalendarProvider;
import com.tornelix.pigment.util.AppExecutors;
import com.tornelix.pigment.util.RateLimiter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookRepository_Factory implements Factory<BookRepository> {
  private final Provider<PigmentDb> dbProvider;
  private final Provider<BooksApi> apiProvider;
  private final Provider<CalendarProvider> calendarProvider;
  private final Provider<AppExecutors> appExecutorsProvider;
  private final Provider<StringProvider> stringProvider;
  private final Provider<RateLimiter> rateLimiterProvider;
  private final Provider<String> baseUrlProvider;

  /**
   * The Providers are only stored here and none is queried until get(), so no dependency is built
   * when the object graph is assembled.
   */
  public BookRepository_Factory(Provider<PigmentDb> dbProvider, Provider<BooksApi> apiProvider,
      Provider<CalendarProvider> calendarProvider, Provider<AppExecutors> appExecutorsProvider,
      Provider<StringProvider> stringProvider, Provider<RateLimiter> rateLimiterProvider,
      Provider<String> baseUrlProvider) {
    this.dbProvider = dbProvider;
    this.apiProvider = apiProvider;
    this.calendarProvider = calendarProvider;
    this.appExecutorsProvider = appExecutorsProvider;
    this.stringProvider = stringProvider;
    this.rateLimiterProvider = rateLimiterProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public BookRepository get() {
    // Argument order must match BookRepository's constructor. baseUrlProvider yields a plain
    // String, which is a different type from the StringProvider passed just before it.
    return new BookRepository(dbProvider.get(), apiProvider.get(), calendarProvider.get(), appExecutorsProvider.get(), stringProvider.get(), rateLimiterProvider.get(), baseUrlProvider.get());
  }

  public static Factory<BookRepository> create(Provider<PigmentDb> dbProvider,
      Provider<BooksApi> apiProvider, Provider<CalendarProvider> calendarProvider,
      Provider<AppExecutors> appExecutorsProvider, Provider<StringProvider> stringProvider,
      Provider<RateLimiter> rateLimiterProvider, Provider<String> baseUrlProvider) {
    return new BookRepository_Factory(dbProvider, apiProvider, calendarProvider, appExecutorsProvider, stringProvider, rateLimiterProvider, baseUrlProvider);
  }
}
