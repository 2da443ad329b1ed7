/*
 * Implements PageDao on a RoomDatabase. Two insertion adapters write Page rows into pages and
 * PageBook rows into pages_books. The query methods build bound RoomSQLiteQuery statements and
 * hand them to small Callable classes that map cursors back into Page objects. LiveData queries go
 * through the invalidation tracker watching pages and rerun after changes, while suspending
 * queries go through CoroutinesRoom.execute. All of these share __db and one __converters
 * instance, which turns Dates into timestamps on write and back on read.
 */
package com.tornelix.pigment.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornelix.pigment.db.converter.Converters;
import com.tornelix.pigment.db.models.Page;
import com.tornelix.pigment.db.models.PageBook;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class PageDao_Impl extends PageDao {
  /**
   * The mapping Callables read this field directly to run their queries.
   */
  public final RoomDatabase __db;

  /**
   * One instance is shared by the insertion adapter and every mapping Callable, so timestamps are
   * written and read through the same converter pair.
   */
  public final Converters __converters = new Converters();

  public final EntityInsertionAdapter<Page> __insertionAdapterOfPage;

  public final EntityInsertionAdapter<PageBook> __insertionAdapterOfPageBook;

  public PageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method fills positions 1 to 7 in the same order as the INSERT column list, so
    // adding or reordering a column means changing both.
    this.__insertionAdapterOfPage = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique key overwrite the stored row instead
        // of failing the insert.
        return "INSERT OR REPLACE INTO `pages` (`page_id`,`sort`,`free`,`asset`,`thumb`,`hero`,`creation_date`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        final Page value = (Page) o;
        // Values are bound through the program's underlying SQLite delegate
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.sort);
        final int _tmp;
        // free is stored as 1 or 0, and readers treat any nonzero value as true.
        _tmp = value.free ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.asset == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.asset);
        }
        if (value.thumb == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.thumb);
        }
        if (value.hero == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.hero);
        }
        final Long _tmp_1;
        // A date that the converter maps to null is stored as SQL NULL.
        _tmp_1 = __converters.dateToTimestamp(value.getCreationDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
    // pageId binds to position 1 and bookId to position 2, and a null field becomes SQL NULL.
    this.__insertionAdapterOfPageBook = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pages_books` (`pageId`,`bookId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object o) {
        final PageBook value = (PageBook) o;
        if (value.pageId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.pageId);
        }
        if (value.bookId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookId);
        }
      }
    };
  }

  @Override
  public void internalInsert(final List<? extends Page> pages) {
    // The whole batch runs in one transaction. If any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row already inserted. The check first rejects
    // calls made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPage.insert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPageBook(final PageBook pageBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single link row gets the same transaction handling: it is committed only if the insert
      // does not throw.
      __insertionAdapterOfPageBook.insert(pageBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<Page> loadPageById(final String pageId) {
    final String _sql = "SELECT * FROM pages WHERE page_id = ?";
    // A null pageId is bound as NULL, and page_id = NULL matches no row, so the LiveData then
    // emits null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pageId);
    }
    // The tracker watches only the pages table and reruns the query outside a transaction after
    // each change.
    return __db.getInvalidationTracker().createLiveData(new String[]{"pages"}, false, new PageDao_Impl$9(this, _statement));
  }

  @Override
  public LiveData<List<Page>> loadPagesByIds(final String... pageIds) {
    // The statement now belongs to the Callable, which keeps it until it is garbage collected.
    final RoomSQLiteQuery _statement = acquireWithIds("SELECT * FROM pages WHERE page_id IN (", ")", pageIds);
    return __db.getInvalidationTracker().createLiveData(new String[]{"pages"}, false, new PageDao_Impl$10(this, _statement));
  }

  @Override
  public Object getPagesForIds(final List<String> pageIds, final Continuation<? super List<Page>> continuation) {
    // pageIds must not be null for toArray. The returned Object is either the list or Kotlin's
    // suspension marker.
    final RoomSQLiteQuery _statement = acquireWithIds("SELECT * FROM pages WHERE page_id IN (", ")", pageIds.toArray(new String[0]));
    return CoroutinesRoom.execute(__db, false, new PageDao_Impl$11(this, _statement), continuation);
  }

  /**
   * A random page; with freeFirst a free page is picked whenever there is one.
   */
  @Override
  public Object getRandomPage(final boolean freeFirst, final Continuation<? super Page> continuation) {
    // With 1 bound, the CASE yields free, so free rows (1) sort ahead of the rest (0) and RANDOM()
    // only picks among the free group. With 0 bound, every row gets 0 and the order is purely
    // random. An empty table gives null.
    final String _sql = "SELECT * FROM pages ORDER BY CASE WHEN ? THEN free ELSE 0 END DESC, RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, freeFirst ? 1 : 0);
    return CoroutinesRoom.execute(__db, false, new PageDao_Impl$6(this, _statement), continuation);
  }

  /**
   * Builds the prefix, one comma-separated ? per id, then the suffix, and binds the ids to
   * positions 1 to n in array order. For three ids the SQL ends in IN (?,?,?), and a null middle
   * id is bound as NULL at position 2, which matches no row. An empty array binds nothing, and a
   * null array throws at ids.length.
   */
  private static RoomSQLiteQuery acquireWithIds(final String prefix, final String suffix, final String[] ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(prefix);
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(suffix);
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return _statement;
  }
}
