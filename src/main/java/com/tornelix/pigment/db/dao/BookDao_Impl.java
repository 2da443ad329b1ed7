/*
 * Stores and reads Book rows in the books table and Tag rows in the tags table through Room. The
 * constructor builds four statement adapters over the shared __db. Every write method runs inside
 * a transaction that commits only if no exception escapes. Read methods bind a RoomSQLiteQuery and
 * hand it to one of the BookQuery classes, which turn rows into Book objects through the shared
 * __converters. LiveData and Flow reads rerun whenever the tables they name change, while
 * getBooksForIds and getBooksWithoutDailies run once. acquireWithIds builds the variable-length IN
 * lists that several reads share.
 */
package com.tornelix.pigment.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornelix.pigment.db.converter.Converters;
import com.tornelix.pigment.db.models.Book;
import com.tornelix.pigment.db.models.Tag;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every public member is read by the BookQuery classes in this package, so renaming or narrowing
 * one breaks them.
 */
public final class BookDao_Impl extends BookDao {
  /**
   * Database that every adapter, transaction and BookQuery run goes through.
   */
  public final RoomDatabase __db;

  /**
   * Adapter behind internalInsert.
   */
  public final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  /**
   * Adapter behind insertTagBooks.
   */
  public final EntityInsertionAdapter<Tag> __insertionAdapterOfTag;

  /**
   * Adapter behind deleteBooks; it matches rows on book_id only.
   */
  public final EntityDeletionOrUpdateAdapter<Book> __deletionAdapterOfBook;

  /**
   * Adapter behind update; it rewrites every column of the row whose book_id equals the book's id.
   */
  public final EntityDeletionOrUpdateAdapter<Book> __updateAdapterOfBook;

  /**
   * One instance serves both the bind methods here and the row mapping in the BookQuery classes,
   * so a date is written and read back through the same conversion.
   */
  public final Converters __converters = new Converters();

  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a new row that clashes with an existing row on a unique key replaces that
    // row instead of failing.
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `books` (`book_id`,`title`,`type`,`path`,`tile`,`backdropColor`,`book_hero`,`assemblyUpsell`,`dailiesMonth`,`authorPhoto`,`authorDescription`,`authorHTML`,`productId`,`isNew`,`allPagesFree`,`canOverrideFree`,`favorite`,`creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // Parameter numbers follow the column list in createQuery one for one, so adding or moving
        // a column means renumbering every later bind.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.path == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.path);
        }
        if (value.tile == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.tile);
        }
        if (value.backdropColor == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.backdropColor);
        }
        if (value.hero == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.hero);
        }
        // Booleans are stored as 1 or 0; the query classes read any nonzero value back as true.
        final int _tmp;
        _tmp = value.assemblyUpsell ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // A null date, or a null returned by the converter, is stored as SQL NULL rather than a
        // number.
        final Long _tmp_1 = __converters.dateToTimestamp(value.dailiesMonth);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.authorPhoto == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.authorPhoto);
        }
        if (value.authorDescription == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.authorDescription);
        }
        if (value.authorHTML == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.authorHTML);
        }
        if (value.productId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.productId);
        }
        final int _tmp_2;
        _tmp_2 = value.isNew ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.allPagesFree ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.canOverrideFree ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.favorite ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        // The creation date is read through its getter, unlike the other fields, and fills the
        // 18th slot, which matches creation_date at the end of the column list.
        final Long _tmp_6 = __converters.dateToTimestamp(value.getCreationDate());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_6);
        }
      }
    };
    // A tag whose name and bookId clash with an existing row on a unique key replaces that row.
    this.__insertionAdapterOfTag = new EntityInsertionAdapter<Tag>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `tags` (`name`,`bookId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tag value) {
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        if (value.bookId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookId);
        }
      }
    };
    // A null id binds NULL, and `book_id = NULL` is never true in SQL, so such a book deletes
    // nothing.
    this.__deletionAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `books` WHERE `book_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
      }
    };
    // UPDATE OR ABORT: a constraint violation aborts this statement and throws, and the caller's
    // transaction then rolls back. Slots 1 to 18 mirror the insert binding, and slot 19 is the
    // key.
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `books` SET `book_id` = ?,`title` = ?,`type` = ?,`path` = ?,`tile` = ?,`backdropColor` = ?,`book_hero` = ?,`assemblyUpsell` = ?,`dailiesMonth` = ?,`authorPhoto` = ?,`authorDescription` = ?,`authorHTML` = ?,`productId` = ?,`isNew` = ?,`allPagesFree` = ?,`canOverrideFree` = ?,`favorite` = ?,`creation_date` = ? WHERE `book_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.path == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.path);
        }
        if (value.tile == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.tile);
        }
        if (value.backdropColor == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.backdropColor);
        }
        if (value.hero == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.hero);
        }
        final int _tmp;
        _tmp = value.assemblyUpsell ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final Long _tmp_1 = __converters.dateToTimestamp(value.dailiesMonth);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.authorPhoto == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.authorPhoto);
        }
        if (value.authorDescription == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.authorDescription);
        }
        if (value.authorHTML == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.authorHTML);
        }
        if (value.productId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.productId);
        }
        final int _tmp_2;
        _tmp_2 = value.isNew ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.allPagesFree ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.canOverrideFree ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.favorite ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        final Long _tmp_6 = __converters.dateToTimestamp(value.getCreationDate());
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_6);
        }
        // key for the WHERE clause
        if (value.id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.id);
        }
      }
    };
  }

  @Override
  public void internalInsert(List<? extends Book> books) {
    // Room guard that keeps this blocking call from running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All books go in one transaction: if any insert throws, setTransactionSuccessful is skipped
      // and endTransaction rolls back every row already written.
      __insertionAdapterOfBook.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Book>> loadBooks() {
    // Rows with a NULL type are also left out, because `NULL != 'dailies'` is not true in SQL.
    final String _sql = "SELECT * FROM books WHERE type != 'dailies' ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData reruns BookQuery5 whenever the books table is invalidated; false means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new BookQuery5(this, _statement));
  }

  @Override
  public LiveData<List<Book>> loadBooksByIds(final String... bookIds) {
    // Each id gets one placeholder; for example, three ids give `book_id IN (?,?,?)` with the ids
    // bound to arguments 1 to 3.
    final RoomSQLiteQuery _statement = acquireWithIds("SELECT * FROM books WHERE book_id IN (", ")", bookIds);
    return __db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new BookQuery6(this, _statement));
  }

  /**
   * Matches the query anywhere in a book's title or in one of its tags, ignoring case.
   */
  @Override
  public LiveData<List<Book>> loadBooksForQuery(final String query) {
    final String _sql = "SELECT * FROM books WHERE type != 'dailies' AND (title LIKE '%' || ? || '%' OR book_id IN (SELECT bookId FROM tags WHERE name LIKE '%' || ? || '%')) ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // The same text fills both placeholders, one for the title match and one for the tag match. A
    // null query makes both LIKE tests NULL, so no book matches. Percent and underscore characters
    // in the query act as LIKE wildcards.
    for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
      if (query == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, query);
      }
    }
    // Both tables are observed, so adding a tag refreshes the search result as well.
    return __db.getInvalidationTracker().createLiveData(new String[]{"books", "tags"}, false, new BookQuery7(this, _statement));
  }

  @Override
  public LiveData<List<Book>> loadFavoriteBooks() {
    // There is no type filter here, so favourite dailies are included.
    final String _sql = "SELECT * FROM books WHERE favorite = 1 ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"books"}, false, new BookQuery15(this, _statement));
  }

  @Override
  public Object getBooksForIds(final List<String> bookIds, final Continuation<? super List<Book>> continuation) {
    // BookQuery16 releases the statement after its single run, so no finalize is needed here.
    final RoomSQLiteQuery _statement = acquireWithIds("SELECT * FROM books WHERE book_id IN (", ")", bookIds.toArray(new String[0]));
    return CoroutinesRoom.execute(__db, false, new BookQuery16(this, _statement), continuation);
  }

  @Override
  public Flow<List<Book>> getBooksForPageIds(final List<String> pageIds) {
    // DISTINCT keeps a book that is linked to several of the listed pages from appearing more than
    // once. With no ORDER BY, the order of the rows is up to SQLite.
    final RoomSQLiteQuery _statement = acquireWithIds("SELECT DISTINCT books.* FROM books JOIN pages_books ON pages_books.bookId = books.book_id WHERE pages_books.pageId IN (", ")", pageIds.toArray(new String[0]));
    // The Flow emits again after any change to books or pages_books.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"books", "pages_books"}, new BookQuery17(this, _statement));
  }

  @Override
  public List<Book> getBooksWithoutDailies() {
    final String _sql = "SELECT * FROM books WHERE type != 'dailies'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs on the caller's thread, so the same guard as the write methods applies.
    __db.assertNotSuspendingTransaction();
    try {
      // BookQuery16 releases the statement when it is done.
      return new BookQuery16(this, _statement).call();
    } catch (RuntimeException e) {
      // Unchecked exceptions pass through unchanged; only checked exceptions from call are
      // wrapped.
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void update(final Book book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An id that matches no row updates nothing and raises no error.
      __updateAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBooks(final Book... books) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each book is deleted by its id in turn, all within one transaction, so a failure part way
      // leaves every row in place.
      __deletionAdapterOfBook.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTagBooks(final List<Tag> tags) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Tags use INSERT OR REPLACE, so sending the same tag again replaces its row instead of
      // throwing.
      __insertionAdapterOfTag.insert(tags);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the pages of the given books that no other book links to.
   */
  @Override
  public void removeBooksWithoutPagesPurchased(final List<String> bookIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The same id list appears in two IN clauses, so the SQL is built by hand with the
    // placeholders added twice.
    _stringBuilder.append("DELETE FROM pages WHERE page_id IN (SELECT pageId FROM pages_books WHERE bookId IN (");
    final int _inputSize = bookIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")) AND page_id NOT IN (SELECT pageId FROM pages_books WHERE bookId NOT IN (");
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    // The statement is compiled and bound before the transaction starts; only the execution is
    // inside it.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // Arguments are numbered across both passes: for ids [a, b], arguments 1 to 4 are a, b, a, b,
    // which fill the first and then the second IN list.
    for (int _pass = 0; _pass < 2; _pass++) {
      for (String _item : bookIds) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * prefix and suffix wrap the generated placeholder list, and the statement is acquired with
   * exactly ids.length arguments, so the count and the binds always match.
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
      // A null id is bound as NULL, which never matches an IN test and so selects nothing.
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
