/*
 * Implements the category Flow queries by acquiring a pooled RoomSQLiteQuery, binding any
 * argument, and passing it to a callable. CoroutinesRoom.createFlow re-runs that callable whenever
 * a listed table changes. The callables read __db through this object, so the field must stay
 * accessible to them.
 */
package com.tornelix.pigment.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.tornelix.pigment.db.models.Category;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoroutineCategoryDao_Impl extends CoroutineCategoryDao {
  // Read directly by CategoryListCallable and CategoryCountListCallable to open their cursors.
  public final RoomDatabase __db;

  public CoroutineCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Flow<List<Category>> loadCategoriesForBookId(final String bookId) {
    final String _sql = "SELECT categories.* FROM categories JOIN categories_books ON categories_books.categoryId = categories.category_id WHERE categories_books.bookId = ? ORDER BY categories.priority";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL, and `= NULL` is never true in SQL, so the flow then emits an empty
    // list.
    if (bookId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, bookId);
    }
    // Both tables are listed because a change to either the category rows or the book links can
    // alter the result.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"categories", "categories_books"}, new CategoryListCallable(this, _statement));
  }

  /**
   * Every category that has books, with the number of its books.
   */
  @Override
  public Flow<List<CategoryDao.CategoryAndCount>> loadCategoriesAndCounts() {
    // Because of the inner JOIN, the count is always at least 1. For example, a category linked to
    // three books yields bookCount 3.
    final String _sql = "SELECT categories.*, COUNT(categories_books.bookId) AS bookCount FROM categories JOIN categories_books ON categories_books.categoryId = categories.category_id GROUP BY categories.category_id ORDER BY categories.priority";
    // Zero arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"categories", "categories_books"}, new CategoryCountListCallable(this, _statement));
  }
}
