/*
 * Sets a book's favorite flag by running the update adapter inside a database transaction. It
 * returns Unit once the change is marked successful; endTransaction in the finally block rolls
 * back if handle threw first.
 */
package com.tornelix.pigment.db.dao;

import java.util.concurrent.Callable;

import kotlin.Unit;

@SuppressWarnings("unchecked")
public class CoroutineBookDao_Impl$2 implements Callable<Unit> {
  public final CoroutineBookDao_Impl dao;

  public final CoroutineBookDao.BookFavorite bookFavorite;

  public CoroutineBookDao_Impl$2(CoroutineBookDao_Impl dao, CoroutineBookDao.BookFavorite bookFavorite) {
    this.dao = dao;
    this.bookFavorite = bookFavorite;
  }

  @Override
  public Unit call() throws Exception {
    dao.__db.beginTransaction();
    try {
      dao.__updateAdapterOfBookFavoriteAsBook.handle(bookFavorite);
      dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      dao.__db.endTransaction();
    }
  }
}
