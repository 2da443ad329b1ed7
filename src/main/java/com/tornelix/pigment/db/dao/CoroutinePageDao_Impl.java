/*
 * Stores and reads Page rows. A blocking batch insert goes through a Room insertion adapter inside
 * one transaction. A one-shot lookup by id and a Flow of today's daily page hand bound statements
 * to FirstPageCallable and FirstPageAltCallable. Those callables reuse this object's __db and
 * __converters, so both fields are shared state.
 */
package com.tornelix.pigment.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornelix.pigment.db.converter.Converters;
import com.tornelix.pigment.db.models.Page;

import java.time.OffsetDateTime;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CoroutinePageDao_Impl extends CoroutinePageDao {
  public final RoomDatabase __db;

  // Built once in the constructor; it compiles createQuery() and calls bind() for each page.
  public final EntityInsertionAdapter<Page> __insertionAdapterOfPage;

  // Shared with the page callables, so that reads turn timestamps back into Dates the same way
  // writes store them.
  public final Converters __converters = new Converters();

  public CoroutinePageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPage = new EntityInsertionAdapter<Page>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a page whose page_id already exists overwrites the old row instead of
        // failing.
        return "INSERT OR REPLACE INTO `pages` (`page_id`,`sort`,`free`,`asset`,`thumb`,`hero`,`creation_date`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Page value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.sort);
        final int _tmp;
        // SQLite has no boolean type, so free is stored as 1 or 0.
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
        // A null creation date is stored as NULL; otherwise it is stored as epoch milliseconds.
        _tmp_1 = __converters.dateToTimestamp(value.getCreationDate());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
      }
    };
  }

  @Override
  public void internalInsert(List<? extends Page> pages) {
    // This blocking insert is rejected if the caller is inside a suspending transaction on the
    // same database.
    __db.assertNotSuspendingTransaction();
    // Wrapping the batch in one transaction makes it all-or-nothing: if any bind or insert throws,
    // endTransaction runs without setTransactionSuccessful and the batch is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPage.insert(pages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object findPageById(final String pageId, final Continuation<? super Page> continuation) {
    final String _sql = "SELECT * FROM pages WHERE page_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (pageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, pageId);
    }
    // One-shot execution: the statement runs once and the result resumes the continuation, or null
    // if no row matches.
    return CoroutinesRoom.execute(__db, false, new FirstPageCallable(this, _statement), continuation);
  }

  @Override
  protected Flow<Page> getCurrentDailyPageInternal(final OffsetDateTime now) {
    // A daily page is live for one day. Its window starts at dailiesMonth (milliseconds, divided
    // by 1000 for unixepoch), plus 12 hours, plus sort days. For example, with dailiesMonth at a
    // UTC midnight and sort 3, the window runs from noon three days later to noon four days later.
    // BETWEEN is inclusive, so an instant exactly at a noon boundary matches two pages. The
    // constant `1 as free` marks every daily page as free.
    final String _sql = "\n    SELECT page_id,\n      sort,\n      asset,\n      thumb,\n      hero,\n      pages.creation_date,\n      1 as free\n    FROM pages\n    JOIN pages_books ON pages_books.pageId = pages.page_id\n    JOIN books ON pages_books.bookId = books.book_id\n    WHERE books.type = 'dailies'\n      AND datetime(?) BETWEEN\n        datetime(dailiesMonth / 1000, 'unixepoch', '12 hours', sort || ' days')\n        AND\n        datetime(dailiesMonth / 1000, 'unixepoch', '12 hours', sort || ' days', '+1 days')\n    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite's datetime() reads the ISO-8601 text of the instant, offset included.
    if (now == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, now.toString());
    }
    // The flow is re-run when pages, their book links or books change, but not when the clock
    // passes into the next day; a new daily page appears only after a table change.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"pages", "pages_books", "books"}, new FirstPageAltCallable(this, _statement));
  }
}
