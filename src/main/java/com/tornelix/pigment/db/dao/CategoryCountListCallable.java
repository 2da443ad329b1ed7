/*
 * Runs a category query that carries a per-row bookCount and turns each cursor row into a
 * CategoryAndCount. The owning DAO builds the bound statement and hands it in. Room's flow
 * machinery then calls call() each time the observed tables change. The cursor is closed after
 * every run, but the statement stays alive until this object is finalized.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tornelix.pigment.db.models.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class CategoryCountListCallable implements Callable<List<CategoryDao.CategoryAndCount>> {
  /**
   * Kept for the life of the callable because the flow re-runs call() with the same statement; it
   * must not be released at the end of a run.
   */
  private final RoomSQLiteQuery statement;
  private final CoroutineCategoryDao_Impl dao;

  CategoryCountListCallable(CoroutineCategoryDao_Impl categoryDao_Impl, RoomSQLiteQuery some) {
    this.dao = categoryDao_Impl;
    this.statement = some;
  }

  public List<CategoryDao.CategoryAndCount> call() throws Exception {
    Category category;
    // No cancellation signal is passed, and the cursor is not copied.
    Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
    try {
      // Each lookup throws if the column is missing from the result, so a change to the SELECT
      // list fails here rather than yielding wrong data.
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "category_id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "priority");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "bookCount");
      // Pre-sizing to the row count avoids regrowth; an empty result yields an empty list, never
      // null.
      ArrayList arrayList = new ArrayList(query.getCount());
      while (query.moveToNext()) {
        int i = query.getInt(columnIndexOrThrow4);
        // A null category is produced only when all three category columns are NULL. The count is
        // still kept: a row of NULL, NULL, NULL, 0 becomes CategoryAndCount(null, 0).
        if (query.isNull(columnIndexOrThrow) && query.isNull(columnIndexOrThrow2) && query.isNull(columnIndexOrThrow3)) {
          category = null;
        } else {
          category = new Category(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3));
        }
        arrayList.add(new CategoryDao.CategoryAndCount(category, i));
      }
      return arrayList;
    } finally {
      // In finally, so the cursor is closed even when a column lookup throws.
      query.close();
    }
  }

  // Releases the query once this callable is no longer reachable.
  @Override
  public void finalize() {
    this.statement.release();
  }
}
