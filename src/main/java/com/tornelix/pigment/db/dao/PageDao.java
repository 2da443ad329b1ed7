/*
 * Room DAO contract for pages: a page-to-book link insert, LiveData reads by one id or many ids,
 * and suspend-style batch and random-page lookups. Inserts are inherited from BaseDao<Page>, and
 * the concrete queries live in the generated subclass.
 */
package com.tornelix.pigment.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;

import com.tornelix.pigment.db.models.Page;
import com.tornelix.pigment.db.models.PageBook;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Room DAO for Page rows; inserts come from BaseDao<Page>.
 */
@Dao
public abstract class PageDao extends BaseDao<Page> {

  public abstract void insertPageBook(PageBook pageBook);

  /**
   * LiveData re-emits when the underlying table changes.
   */
  public abstract LiveData<Page> loadPageById(String pageId);

  public abstract LiveData<List<Page>> loadPagesByIds(String... pageIds);

  /**
   * The Continuation form is how a Kotlin suspend function appears in Java; the Object return is
   * either the result or a suspension marker.
   */
  public abstract Object getPagesForIds(List<String> pageIds, Continuation<? super List<Page>> continuation);

  public abstract Object getRandomPage(boolean freeFirst, Continuation<? super Page> continuation);
}
