/*
 * Maps every row of a categories query into a Category list for a Room Flow. The DAO binds the
 * statement and passes it in; call() then runs on each invalidation of the observed tables. Each
 * run opens and closes its own cursor, while the shared statement is released only in finalize().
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

final class CategoryListCallable implements Callable<List<Category>> {
  /**
   * Reused by every run of call(), so it is released in finalize() rather than after a query.
   */
  private final RoomSQLiteQuery statement;
  private final CoroutineCategoryDao_Impl dao;

  CategoryListCallable(CoroutineCategoryDao_Impl categoryDao_Impl, RoomSQLiteQuery some) {
    this.dao = categoryDao_Impl;
    this.statement = some;
  }

  public List<Category> call() throws Exception {
    Cursor query = DBUtil.query(this.dao.__db, this.statement, false, null);
    try {
      // Throws if the SELECT list no longer contains these columns.
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "category_id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "priority");
      // An empty result gives an empty list.
      ArrayList arrayList = new ArrayList(query.getCount());
      while (query.moveToNext()) {
        // Unlike the count variant, there is no all-NULL check here, so every row becomes a
        // non-null Category.
        arrayList.add(new Category(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getInt(columnIndexOrThrow3)));
      }
      return arrayList;
    } finally {
      // Runs even if mapping throws, so cursors never leak across re-emissions.
      query.close();
    }
  }

  // Releases the query once this callable is no longer reachable.
  @Override
  public void finalize() {
    this.statement.release();
  }
}
