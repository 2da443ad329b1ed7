/*
 * Reads and writes pages and their page-to-book links in a shared RoomDatabase. Two insertion
 * adapters bind Page and PageBook fields into INSERT OR REPLACE statements, and each write method
 * runs them inside one transaction. Each read method binds its arguments once into a pooled
 * RoomSQLiteQuery and wraps it in a ComputableLiveData. On its first compute, that LiveData
 * registers a weak observer on the tables it reads. Every later invalidation reruns the same bound
 * statement and maps cursor rows to Page objects. The statement goes back to the pool only when
 * the ComputableLiveData is finalized.
 */
package com.tornelix.pigment.data.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.tornelix.pigment.data.model.Page;
import com.tornelix.pigment.data.model.PageBook;
import com.tornelix.pigment.db.converter.Converters;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class PageDao_Impl extends PageDao {
  /**
   * Every method works through this database: transactions for writes, queries for reads, and the
   * invalidation tracker that drives LiveData refreshes.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter __insertionAdapterOfPage;

  private final EntityInsertionAdapter __insertionAdapterOfPageBook;

  /**
   * Used only by getDailyPage, to turn its Date argument into a Long timestamp for binding.
   */
  private final Converters __converters = new Converters();

  public PageDao_Impl(RoomDatabase db) {
    this.db = db;
    // Bind indexes 1 to 6 must follow the column order in createQuery. A row that hits a
    // uniqueness conflict replaces the existing one instead of failing.
    this.__insertionAdapterOfPage = new EntityInsertionAdapter<Page>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pages`(`page_id`,`sort`,`free`,`asset`,`thumb`,`hero`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Page value) {
        // Nullable strings are bound as SQL NULL, because bindString cannot take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getSort());
        final int _tmp;
        // SQLite has no boolean type, so free is stored as 1 or 0. The read paths turn any nonzero
        // value back into true.
        _tmp = value.getFree() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getAsset() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAsset());
        }
        if (value.getThumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getThumb());
        }
        if (value.getHero() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHero());
        }
      }
    };
    // Writes one pages_books link row: pageId at index 1, bookId at index 2.
    this.__insertionAdapterOfPageBook = new EntityInsertionAdapter<PageBook>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pages_books`(`pageId`,`bookId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PageBook value) {
        if (value.getPageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPageId());
        }
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookId());
        }
      }
    };
  }

  @Override
  public void insertPages(Page... pages) {
    // All the varargs pages commit together. If, say, the third of three inserts throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well.
    this.db.beginTransaction();
    try {
      __insertionAdapterOfPage.insert(pages);
      this.db.setTransactionSuccessful();
    } finally {
      // Must run even on failure, or the transaction would be left open on this connection.
      this.db.endTransaction();
    }
  }

  @Override
  public void insertPageBook(PageBook pageBook) {
    this.db.beginTransaction();
    try {
      __insertionAdapterOfPageBook.insert(pageBook);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public LiveData<Page> findPageById(String id) {
    // Binding happens once, here. Every recompute reruns these same values, so a LiveData cannot
    // be pointed at another id.
    final String _sql = "SELECT * FROM pages WHERE page_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<Page>() {
      // Created lazily, so registration with the tracker waits for the first compute. The tracker
      // holds it only weakly, and this field keeps it alive for as long as the LiveData lives.
      private Observer _observer;

      @Override
      protected Page compute() {
        if (_observer == null) {
          _observer = new Observer("pages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the LiveData stale, which makes it rerun compute and emit a freshly queried
              // Page after any write to pages.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The cursor is closed in finally, so a mapping exception does not leak it.
        final Cursor _cursor = db.query(_statement);
        try {
          // Throws IllegalArgumentException if the query result lacks a column. That would happen
          // if the table's schema and this mapping drift apart.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
          final int _cursorIndexOfAsset = _cursor.getColumnIndexOrThrow("asset");
          final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("hero");
          final Page _result;
          // Only the first row is read. No match emits null instead of throwing.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFree);
            // Mirrors the insert's 1/0 encoding: 0 gives false, any other integer gives true.
            _tmpFree = _tmp != 0;
            final String _tmpAsset;
            _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            _result = new Page(_tmpId,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement can be released only here, because every compute reuses it. Releasing
      // it earlier would leave later recomputes running a recycled query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Page>> findPagesByIds(String... ids) {
    // Adds one placeholder per id, so three ids give "IN(?,?,?)". A null array throws
    // NullPointerException at ids.length.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM pages WHERE page_id IN(");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound to positions 1 to n in array order. A null id binds NULL, which IN never
    // matches.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return new ComputableLiveData<List<Page>>() {
      private Observer _observer;

      @Override
      protected List<Page> compute() {
        if (_observer == null) {
          _observer = new Observer("pages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
          final int _cursorIndexOfAsset = _cursor.getColumnIndexOrThrow("asset");
          final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("hero");
          // Presized from the row count. Rows come back in whatever order SQLite returns them, not
          // in the order of ids, and duplicate ids do not duplicate rows.
          final List<Page> _result = new ArrayList<Page>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Page _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFree);
            _tmpFree = _tmp != 0;
            final String _tmpAsset;
            _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            _item = new Page(_tmpId,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Page> getDailyPage(Date dailyDate, int sort) {
    // Walks from pages through pages_books to books. It keeps the page whose sort equals the
    // argument and whose linked book's dailiesMonth equals the date's timestamp. If several rows
    // match, only the first is used.
    final String _sql = "SELECT pages.page_id, pages.sort, pages.free, pages.asset, pages.thumb, pages.hero FROM pages JOIN pages_books ON pages_books.pageId = pages.page_id JOIN books ON pages_books.bookId = books.book_id WHERE books.dailiesMonth = ? AND pages.sort = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    // If the converter yields null, NULL is bound. Then "dailiesMonth = NULL" is never true, and
    // the LiveData emits null.
    _tmp = __converters.dateToTimestamp(dailyDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, sort);
    return new ComputableLiveData<Page>() {
      private Observer _observer;

      @Override
      protected Page compute() {
        if (_observer == null) {
          // Watches all three tables, because a change to links or books can change which page
          // matches even when pages is untouched.
          _observer = new Observer("pages","pages_books","books") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
          final int _cursorIndexOfAsset = _cursor.getColumnIndexOrThrow("asset");
          final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("hero");
          final Page _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFree);
            _tmpFree = _tmp != 0;
            final String _tmpAsset;
            _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            _result = new Page(_tmpId,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Page> getRandomPage(boolean freeOnly) {
    // The same flag fills both placeholders. With freeOnly false, "0 = 0" admits every page. With
    // freeOnly true, the first test fails and "free = 1" keeps only free pages. The subquery picks
    // one random id, and the outer query fetches its full row.
    final String _sql = "SELECT * FROM pages WHERE page_id IN (SELECT page_id FROM pages WHERE ? = 0 OR free = ? ORDER BY RANDOM() LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // Two identical bindings are needed because the SQL uses two separate placeholders for the
    // flag.
    _tmp = freeOnly ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = freeOnly ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    return new ComputableLiveData<Page>() {
      private Observer _observer;

      @Override
      protected Page compute() {
        if (_observer == null) {
          _observer = new Observer("pages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Each recompute reruns RANDOM(), so any write to pages can make this LiveData emit a
          // different page. If no page qualifies, it emits null.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
          final int _cursorIndexOfAsset = _cursor.getColumnIndexOrThrow("asset");
          final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("hero");
          final Page _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFree);
            _tmpFree = _tmp != 0;
            final String _tmpAsset;
            _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            _result = new Page(_tmpId,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Page>> getPages() {
    // Takes no arguments and reads the whole table. Any write to pages rebuilds and re-emits the
    // entire list.
    final String _sql = "SELECT * FROM pages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Page>>() {
      private Observer _observer;

      @Override
      protected List<Page> compute() {
        if (_observer == null) {
          _observer = new Observer("pages") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
          final int _cursorIndexOfAsset = _cursor.getColumnIndexOrThrow("asset");
          final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("hero");
          // An empty table yields an empty list, never null.
          final List<Page> _result = new ArrayList<Page>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Page _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final boolean _tmpFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFree);
            _tmpFree = _tmp != 0;
            final String _tmpAsset;
            _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
            final String _tmpThumb;
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            _item = new Page(_tmpId,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
