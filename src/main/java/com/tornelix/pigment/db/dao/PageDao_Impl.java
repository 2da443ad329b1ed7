package com.tornelix.pigment.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import com.tornelix.pigment.db.converter.Converters;
import com.tornelix.pigment.db.models.Page;
import com.tornelix.pigment.db.models.PageBook;

import java.util.List;

/**
 * Writes Page rows into `pages` and page/book links into `pages_books` through insertion adapters
 * built once per database.
 */
public final class PageDao_Impl extends PageDao {
  public final RoomDatabase __db;

  public final Converters __converters = new Converters();

  public final EntityInsertionAdapter<Page> __insertionAdapterOfPage;

  public final EntityInsertionAdapter<PageBook> __insertionAdapterOfPageBook;

  public PageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPage = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the existing row is replaced instead of the insert failing; the column
        // order here fixes bind indices 1 to 7 below.
        return "INSERT OR REPLACE INTO `pages` (`page_id`,`sort`,`free`,`asset`,`thumb`,`hero`,`creation_date`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, Object o) {
        final Page value = (Page) o;
        // Values are bound through the program's underlying SQLite delegate
        if (value.id == null) {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindNull(1);
        } else {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindString(1, value.id);
        }
        ((FrameworkSQLiteProgram) stmt).mDelegate.bindLong(2, value.sort);
        final int _tmp;
        // Stored as 1 or 0; readers treat any non-zero value as true.
        _tmp = value.free ? 1 : 0;
        ((FrameworkSQLiteProgram) stmt).mDelegate.bindLong(3, _tmp);
        if (value.asset == null) {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindNull(4);
        } else {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindString(4, value.asset);
        }
        if (value.thumb == null) {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindNull(5);
        } else {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindString(5, value.thumb);
        }
        if (value.hero == null) {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindNull(6);
        } else {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindString(6, value.hero);
        }
        final Long _tmp_1;
        // A null date becomes a null timestamp and is bound as SQL NULL.
        _tmp_1 = __converters.dateToTimestamp(value.creationDate);
        if (_tmp_1 == null) {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindNull(7);
        } else {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindLong(7, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfPageBook = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `pages_books` (`pageId`,`bookId`) VALUES (?,?)";
      }

      @Override
      public void bind(FrameworkSQLiteStatement stmt, Object o) {
        final PageBook value = (PageBook) o;
        if (value.pageId == null) {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindNull(1);
        } else {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindString(1, value.pageId);
        }
        if (value.bookId == null) {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindNull(2);
        } else {
          ((FrameworkSQLiteProgram) stmt).mDelegate.bindString(2, value.bookId);
        }
      }
    };
  }

  @Override
  public void internalInsert(final List<? extends Page> pages) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction, so either every page is stored or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPage.insert(pages);
      // Without this mark, endTransaction rolls the batch back; an exception skips it and discards
      // every row of the list.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
