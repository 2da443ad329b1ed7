/*
 * Supplies a BooksDatastore by taking a BooksApi and a BriteDatabase from their providers and
 * passing both to DataModule.booksDatastore. Each get call asks the providers again and calls the
 * module method again, so whether instances are shared is decided by the providers and the module,
 * not here.
 */
package com.tornelix.pigment.data;

import com.tornelix.pigment.data.source.BooksDatastore;
import com.tornelix.pigment.data.source.remote.BooksApi;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_BooksDatastoreFactory implements Factory<BooksDatastore> {

  private final DataModule module;
  private final Provider<BooksApi> booksApiProvider;
  private final Provider<BriteDatabase> databaseProvider;

  public DataModule_BooksDatastoreFactory(
      DataModule module,
      Provider<BooksApi> booksApiProvider,
      Provider<BriteDatabase> databaseProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored and fails later inside get.
    assert module != null;
    this.module = module;
    assert booksApiProvider != null;
    this.booksApiProvider = booksApiProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BooksDatastore get() {
    // A null result from the module method throws NullPointerException with this message and never
    // reaches the caller.
    return Preconditions.checkNotNull(
        module.booksDatastore(booksApiProvider.get(), databaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BooksDatastore> create(
      DataModule module,
      Provider<BooksApi> booksApiProvider,
      Provider<BriteDatabase> databaseProvider) {
    return new DataModule_BooksDatastoreFactory(module, booksApiProvider, databaseProvider);
  }
}
