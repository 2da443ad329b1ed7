/*
 * Stores, removes and reads Book rows in the `books` table of a RoomDatabase, and pairs books with
 * their Page rows through the pages_books and categories_books link tables. Each write runs one
 * prepared adapter statement inside its own transaction. Each read turns cursor rows into Book
 * objects, or into BookWithPage pairs for the joined queries, using a shared Converters instance
 * for the dailiesMonth date. Queries that return LiveData recompute themselves whenever one of the
 * tables they read is changed. They keep their bound statement for as long as the LiveData object
 * exists; the one synchronous query releases its statement as soon as it finishes. The placeholder
 * order in every SQL string must match the index order used by the bind code that fills it.
 */
package com.tornelix.pigment.data.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.tornelix.pigment.data.model.Book;
import com.tornelix.pigment.data.model.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The adapters are declared as raw types, so their generic use would raise unchecked warnings, and
 * this annotation silences them for the whole class.
 */
@SuppressWarnings("unchecked")
public class BookDao_Impl extends BookDao {
  /**
   * Database that every adapter and query runs against; it also supplies the transactions and the
   * invalidation tracker that the LiveData queries depend on.
   */
  private final RoomDatabase __db;

  /**
   * Holds the insert-or-replace SQL and the Book-to-placeholder binding used by insertBooks.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBook;

  /**
   * Shared by every bind and read path in this class; only dateToTimestamp and dateFromTimestamp
   * are called, to move dailiesMonth between Date and a Long column value.
   */
  private final Converters __converters = new Converters();

  /**
   * Binds only the book id, so deleteBooks removes rows by book_id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBook;

  /**
   * Binds all seventeen columns plus the id a second time for the WHERE clause; used by
   * updateBook.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBook;

  /**
   * All three adapters are built here against the same database, so the write methods only have to
   * manage transactions and hand the books over.
   */
  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds Book fields to placeholders 1 to 17 in exactly the column order of the INSERT list;
    // reordering either side would store values in the wrong columns.
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes SQLite delete a row that collides on a unique or primary key
        // constraint and insert the new one, so re-inserting a known book overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `books`(`book_id`,`title`,`type`,`path`,`tile`,`backdropColor`,`book_hero`,`assemblyUpsell`,`dailiesMonth`,`authorPhoto`,`authorDescription`,`authorHTML`,`productId`,`isNew`,`allPagesFree`,`canOverrideFree`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // SQLite placeholders are 1-based. Each nullable String is bound as NULL when absent,
      // because binding a null string directly is not accepted.
      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getTile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTile());
        }
        if (value.getBackdropColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBackdropColor());
        }
        if (value.getHero() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHero());
        }
        final int _tmp;
        // Booleans are stored as the integers 1 and 0; the read paths turn them back with
        // getInt(...) != 0.
        _tmp = value.getAssemblyUpsell() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // The Date goes through the converter first; a null Long from it binds NULL, so a book
        // without a month keeps an empty dailiesMonth column.
        final Long _tmp_1 = __converters.dateToTimestamp(value.getDailiesMonth());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getAuthorPhoto() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthorPhoto());
        }
        if (value.getAuthorDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthorDescription());
        }
        if (value.getAuthorHTML() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorHTML());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProductId());
        }
        // The remaining four flags use the same 1/0 encoding, which the favorites query depends on
        // when it matches favorite = 1.
        final int _tmp_2;
        _tmp_2 = value.isNew() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getAllPagesFree() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getCanOverrideFree() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFavorite() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
      }
    };
    // Delete adapter; only the key is needed, so every other field of the Book passed in is
    // ignored.
    this.__deletionAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Matches on book_id only. A Book whose id is null binds NULL, and in SQL `book_id = NULL`
        // is never true, so such a book deletes nothing.
        return "DELETE FROM `books` WHERE `book_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // Placeholder 1 is the only one in the DELETE statement.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Update adapter. It rewrites every column of the matched row from the Book, so fields left
    // unset on the object overwrite the stored values.
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders: seventeen SET values in column order, then the book_id for the
        // WHERE clause. OR ABORT makes a constraint violation fail only this statement, with
        // earlier changes in the transaction kept.
        return "UPDATE OR ABORT `books` SET `book_id` = ?,`title` = ?,`type` = ?,`path` = ?,`tile` = ?,`backdropColor` = ?,`book_hero` = ?,`assemblyUpsell` = ?,`dailiesMonth` = ?,`authorPhoto` = ?,`authorDescription` = ?,`authorHTML` = ?,`productId` = ?,`isNew` = ?,`allPagesFree` = ?,`canOverrideFree` = ?,`favorite` = ? WHERE `book_id` = ?";
      }

      // Placeholders 1 to 17 are filled exactly as in the insertion adapter; only placeholder 18
      // differs.
      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getTile() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTile());
        }
        if (value.getBackdropColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBackdropColor());
        }
        if (value.getHero() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getHero());
        }
        final int _tmp;
        _tmp = value.getAssemblyUpsell() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final Long _tmp_1 = __converters.dateToTimestamp(value.getDailiesMonth());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        if (value.getAuthorPhoto() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthorPhoto());
        }
        if (value.getAuthorDescription() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAuthorDescription());
        }
        if (value.getAuthorHTML() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAuthorHTML());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getProductId());
        }
        final int _tmp_2;
        _tmp_2 = value.isNew() ? 1 : 0;
        stmt.bindLong(14, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getAllPagesFree() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getCanOverrideFree() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFavorite() ? 1 : 0;
        stmt.bindLong(17, _tmp_5);
        // The id is bound again as the WHERE key. Both copies come from the same getId call site,
        // so this path cannot change a row's book_id; it can only rewrite a row that already has
        // that id.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getId());
        }
      }
    };
  }

  /**
   * Inserts every book inside one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back all of them, so the batch is stored as a whole or not at
   * all.
   */
  @Override
  public void insertBooks(Book... books) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfBook.insert(books);
      // Must be the last call in the try block; anything that throws after it would still be
      // committed.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each book by its id within one transaction. Books with no matching row are skipped
   * silently, and a failure part way rolls back the deletions already made.
   */
  @Override
  public void deleteBooks(Book... books) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the bound DELETE once per book in the array.
      __deletionAdapterOfBook.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites a single book's row inside a transaction; if no row has its id, nothing changes and
   * no error is raised.
   */
  @Override
  public void updateBook(Book book) {
    __db.beginTransaction();
    try {
      // handle returns the number of affected rows, and that count is discarded here.
      __updateAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Live list of daily books joined to their pages, one entry per book-page link.
   */
  @Override
  public LiveData<List<BookDao.BookWithPage>> internalGetDailyBooksWithPages$app_release() {
    // Inner joins drop daily books that have no linked page. Rows come newest month first, and
    // within a month by page sort; books that share a month are not kept apart by this ordering,
    // so their pages can interleave.
    final String _sql = "SELECT * FROM books JOIN pages_books ON pages_books.bookId = books.book_id JOIN pages ON pages.page_id = pages_books.pageId WHERE type = 'dailies' ORDER BY   books.`dailiesMonth` DESC,   pages.`sort`";
    // No arguments to bind. This statement is kept for the whole life of the returned LiveData and
    // is released only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute on a background executor when the LiveData becomes active
    // and again after every invalidate call.
    return new ComputableLiveData<List<BookDao.BookWithPage>>() {
      // Holds a strong reference to the observer. The tracker keeps only a weak one, so without
      // this field the observer could be collected and updates would stop.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BookDao.BookWithPage> compute() {
        // The observer is created and registered on the first compute only; later runs reuse it,
        // so it is never registered twice.
        if (_observer == null) {
          // Watches all three tables the query reads. A change to any of them, including a
          // relinking in pages_books alone, triggers a recompute.
          _observer = new InvalidationTracker.Observer("books","pages_books","pages") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Marks the data stale so compute runs again and a fresh list is posted to active
              // observers.
              invalidate();
            }
          };
          // Weak registration lets the LiveData be garbage collected, and finalize run, once
          // nothing else refers to it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Runs the query again on every compute; the finally block closes the cursor even when
        // mapping throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per run. getColumnIndexOrThrow throws
          // IllegalArgumentException if the result set lacks a column, for example after a schema
          // change.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("book_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfTile = _cursor.getColumnIndexOrThrow("tile");
          final int _cursorIndexOfBackdropColor = _cursor.getColumnIndexOrThrow("backdropColor");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("book_hero");
          final int _cursorIndexOfAssemblyUpsell = _cursor.getColumnIndexOrThrow("assemblyUpsell");
          final int _cursorIndexOfDailiesMonth = _cursor.getColumnIndexOrThrow("dailiesMonth");
          final int _cursorIndexOfAuthorPhoto = _cursor.getColumnIndexOrThrow("authorPhoto");
          final int _cursorIndexOfAuthorDescription = _cursor.getColumnIndexOrThrow("authorDescription");
          final int _cursorIndexOfAuthorHTML = _cursor.getColumnIndexOrThrow("authorHTML");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
          final int _cursorIndexOfAllPagesFree = _cursor.getColumnIndexOrThrow("allPagesFree");
          final int _cursorIndexOfCanOverrideFree = _cursor.getColumnIndexOrThrow("canOverrideFree");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          // Page columns come from the joined pages table. Its `hero` column is distinct from the
          // book's `book_hero`, which keeps the two from clashing in the combined row.
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
          final int _cursorIndexOfAsset = _cursor.getColumnIndexOrThrow("asset");
          final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
          final int _cursorIndexOfHero_1 = _cursor.getColumnIndexOrThrow("hero");
          // Presized to the row count, since each row yields exactly one list entry.
          final List<BookDao.BookWithPage> _result = new ArrayList<BookDao.BookWithPage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookDao.BookWithPage _item;
            final Book _tmpBook;
            // The Book is left null only when every one of its seventeen columns is NULL in this
            // row; one non-null book column is enough to build it.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfTile) && _cursor.isNull(_cursorIndexOfBackdropColor) && _cursor.isNull(_cursorIndexOfHero) && _cursor.isNull(_cursorIndexOfAssemblyUpsell) && _cursor.isNull(_cursorIndexOfDailiesMonth) && _cursor.isNull(_cursorIndexOfAuthorPhoto) && _cursor.isNull(_cursorIndexOfAuthorDescription) && _cursor.isNull(_cursorIndexOfAuthorHTML) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfIsNew) && _cursor.isNull(_cursorIndexOfAllPagesFree) && _cursor.isNull(_cursorIndexOfCanOverrideFree) && _cursor.isNull(_cursorIndexOfFavorite))) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpType;
              _tmpType = _cursor.getString(_cursorIndexOfType);
              final String _tmpPath;
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
              final String _tmpTile;
              _tmpTile = _cursor.getString(_cursorIndexOfTile);
              final String _tmpBackdropColor;
              _tmpBackdropColor = _cursor.getString(_cursorIndexOfBackdropColor);
              final String _tmpHero;
              _tmpHero = _cursor.getString(_cursorIndexOfHero);
              final boolean _tmpAssemblyUpsell;
              _tmpAssemblyUpsell = _cursor.getInt(_cursorIndexOfAssemblyUpsell) != 0;
              final Long _tmp;
              // Checked separately because reading a NULL as a primitive long would give 0 rather
              // than null, and 0 would be converted into a real Date.
              if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfDailiesMonth);
              }
              final Date _tmpDailiesMonth;
              _tmpDailiesMonth = __converters.dateFromTimestamp(_tmp);
              final String _tmpAuthorPhoto;
              _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
              final String _tmpAuthorDescription;
              _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
              final String _tmpAuthorHTML;
              _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
              final String _tmpProductId;
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
              final boolean _tmpIsNew;
              _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
              final boolean _tmpAllPagesFree;
              _tmpAllPagesFree = _cursor.getInt(_cursorIndexOfAllPagesFree) != 0;
              final boolean _tmpCanOverrideFree;
              _tmpCanOverrideFree = _cursor.getInt(_cursorIndexOfCanOverrideFree) != 0;
              final boolean _tmpFavorite;
              _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
              // Constructor arguments follow the same column order as the insert binding.
              _tmpBook = new Book(_tmpId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
            }  else  {
              _tmpBook = null;
            }
            final Page _tmpPage;
            // Same all-null rule for the page half: six NULL page columns give a null Page,
            // otherwise every page field is read.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfFree) && _cursor.isNull(_cursorIndexOfAsset) && _cursor.isNull(_cursorIndexOfThumb) && _cursor.isNull(_cursorIndexOfHero_1))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final int _tmpSort;
              _tmpSort = _cursor.getInt(_cursorIndexOfSort);
              final boolean _tmpFree;
              _tmpFree = _cursor.getInt(_cursorIndexOfFree) != 0;
              final String _tmpAsset;
              _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
              final String _tmpThumb;
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
              final String _tmpHero_1;
              _tmpHero_1 = _cursor.getString(_cursorIndexOfHero_1);
              _tmpPage = new Page(_tmpId_1,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero_1);
            }  else  {
              _tmpPage = null;
            }
            // Each row becomes its own pair. A book linked to three pages yields three entries
            // that carry equal book data and different pages, and callers must group them
            // themselves.
            _item = new BookDao.BookWithPage(_tmpBook,_tmpPage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The only release of the shared statement, running when the ComputableLiveData is garbage
      // collected; releasing earlier would break later recomputes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Live list of the books whose favorite flag is set; it updates after any change to `books`.
   */
  @Override
  public LiveData<List<Book>> getFavoriteBooks() {
    // Matches the value 1 written by the binders for a true favorite flag. No ORDER BY is given,
    // so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM books WHERE favorite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Book>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Book> compute() {
        if (_observer == null) {
          // Only `books` is watched, since this query reads no other table.
          _observer = new InvalidationTracker.Observer("books") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute reads every matching row; the cursor is closed in finally.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("book_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfTile = _cursor.getColumnIndexOrThrow("tile");
          final int _cursorIndexOfBackdropColor = _cursor.getColumnIndexOrThrow("backdropColor");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("book_hero");
          final int _cursorIndexOfAssemblyUpsell = _cursor.getColumnIndexOrThrow("assemblyUpsell");
          final int _cursorIndexOfDailiesMonth = _cursor.getColumnIndexOrThrow("dailiesMonth");
          final int _cursorIndexOfAuthorPhoto = _cursor.getColumnIndexOrThrow("authorPhoto");
          final int _cursorIndexOfAuthorDescription = _cursor.getColumnIndexOrThrow("authorDescription");
          final int _cursorIndexOfAuthorHTML = _cursor.getColumnIndexOrThrow("authorHTML");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
          final int _cursorIndexOfAllPagesFree = _cursor.getColumnIndexOrThrow("allPagesFree");
          final int _cursorIndexOfCanOverrideFree = _cursor.getColumnIndexOrThrow("canOverrideFree");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          // One Book per row, with no join and so no null-object check.
          final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Book _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpTile;
            _tmpTile = _cursor.getString(_cursorIndexOfTile);
            final String _tmpBackdropColor;
            _tmpBackdropColor = _cursor.getString(_cursorIndexOfBackdropColor);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            final boolean _tmpAssemblyUpsell;
            _tmpAssemblyUpsell = _cursor.getInt(_cursorIndexOfAssemblyUpsell) != 0;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDailiesMonth);
            }
            final Date _tmpDailiesMonth;
            _tmpDailiesMonth = __converters.dateFromTimestamp(_tmp);
            final String _tmpAuthorPhoto;
            _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
            final String _tmpAuthorDescription;
            _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
            final String _tmpAuthorHTML;
            _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final boolean _tmpIsNew;
            _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
            final boolean _tmpAllPagesFree;
            _tmpAllPagesFree = _cursor.getInt(_cursorIndexOfAllPagesFree) != 0;
            final boolean _tmpCanOverrideFree;
            _tmpCanOverrideFree = _cursor.getInt(_cursorIndexOfCanOverrideFree) != 0;
            final boolean _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
            _item = new Book(_tmpId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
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

  /**
   * Synchronous version of getBooks. It blocks the calling thread and returns a plain list that
   * does not update.
   */
  @Override
  public List<Book> getBooksSync() {
    // Excludes daily books. A row whose type is NULL is excluded too, because `NULL != 'dailies'`
    // is NULL in SQL and not true.
    final String _sql = "SELECT * FROM books WHERE type != 'dailies' ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Queried on the calling thread; with no LiveData to own the statement, it is released in the
    // finally block below.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("book_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfTile = _cursor.getColumnIndexOrThrow("tile");
      final int _cursorIndexOfBackdropColor = _cursor.getColumnIndexOrThrow("backdropColor");
      final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("book_hero");
      final int _cursorIndexOfAssemblyUpsell = _cursor.getColumnIndexOrThrow("assemblyUpsell");
      final int _cursorIndexOfDailiesMonth = _cursor.getColumnIndexOrThrow("dailiesMonth");
      final int _cursorIndexOfAuthorPhoto = _cursor.getColumnIndexOrThrow("authorPhoto");
      final int _cursorIndexOfAuthorDescription = _cursor.getColumnIndexOrThrow("authorDescription");
      final int _cursorIndexOfAuthorHTML = _cursor.getColumnIndexOrThrow("authorHTML");
      final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
      final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
      final int _cursorIndexOfAllPagesFree = _cursor.getColumnIndexOrThrow("allPagesFree");
      final int _cursorIndexOfCanOverrideFree = _cursor.getColumnIndexOrThrow("canOverrideFree");
      final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
      // An empty table or no matching rows gives an empty list, not null.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Book _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpTile;
        _tmpTile = _cursor.getString(_cursorIndexOfTile);
        final String _tmpBackdropColor;
        _tmpBackdropColor = _cursor.getString(_cursorIndexOfBackdropColor);
        final String _tmpHero;
        _tmpHero = _cursor.getString(_cursorIndexOfHero);
        final boolean _tmpAssemblyUpsell;
        _tmpAssemblyUpsell = _cursor.getInt(_cursorIndexOfAssemblyUpsell) != 0;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDailiesMonth);
        }
        final Date _tmpDailiesMonth;
        _tmpDailiesMonth = __converters.dateFromTimestamp(_tmp);
        final String _tmpAuthorPhoto;
        _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
        final String _tmpAuthorDescription;
        _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
        final String _tmpAuthorHTML;
        _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final boolean _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
        final boolean _tmpAllPagesFree;
        _tmpAllPagesFree = _cursor.getInt(_cursorIndexOfAllPagesFree) != 0;
        final boolean _tmpCanOverrideFree;
        _tmpCanOverrideFree = _cursor.getInt(_cursorIndexOfCanOverrideFree) != 0;
        final boolean _tmpFavorite;
        _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
        _item = new Book(_tmpId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor first, then returns the statement to the pool; both run even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Live view of the single book with the given id; it emits null while no such row exists.
   */
  @Override
  public LiveData<Book> findBookById(String id) {
    // The id is bound once, when the LiveData is created; a null id binds NULL, which matches no
    // row, so the LiveData emits null.
    final String _sql = "SELECT * FROM books WHERE book_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<Book>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Book compute() {
        if (_observer == null) {
          // Watches `books`, so an insert, update or delete of this book posts a new value.
          _observer = new InvalidationTracker.Observer("books") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("book_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfTile = _cursor.getColumnIndexOrThrow("tile");
          final int _cursorIndexOfBackdropColor = _cursor.getColumnIndexOrThrow("backdropColor");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("book_hero");
          final int _cursorIndexOfAssemblyUpsell = _cursor.getColumnIndexOrThrow("assemblyUpsell");
          final int _cursorIndexOfDailiesMonth = _cursor.getColumnIndexOrThrow("dailiesMonth");
          final int _cursorIndexOfAuthorPhoto = _cursor.getColumnIndexOrThrow("authorPhoto");
          final int _cursorIndexOfAuthorDescription = _cursor.getColumnIndexOrThrow("authorDescription");
          final int _cursorIndexOfAuthorHTML = _cursor.getColumnIndexOrThrow("authorHTML");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
          final int _cursorIndexOfAllPagesFree = _cursor.getColumnIndexOrThrow("allPagesFree");
          final int _cursorIndexOfCanOverrideFree = _cursor.getColumnIndexOrThrow("canOverrideFree");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final Book _result;
          // Only the first row is read, with no ORDER BY; if no row matches, null is returned
          // instead of throwing.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpTile;
            _tmpTile = _cursor.getString(_cursorIndexOfTile);
            final String _tmpBackdropColor;
            _tmpBackdropColor = _cursor.getString(_cursorIndexOfBackdropColor);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            final boolean _tmpAssemblyUpsell;
            _tmpAssemblyUpsell = _cursor.getInt(_cursorIndexOfAssemblyUpsell) != 0;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDailiesMonth);
            }
            final Date _tmpDailiesMonth;
            _tmpDailiesMonth = __converters.dateFromTimestamp(_tmp);
            final String _tmpAuthorPhoto;
            _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
            final String _tmpAuthorDescription;
            _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
            final String _tmpAuthorHTML;
            _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final boolean _tmpIsNew;
            _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
            final boolean _tmpAllPagesFree;
            _tmpAllPagesFree = _cursor.getInt(_cursorIndexOfAllPagesFree) != 0;
            final boolean _tmpCanOverrideFree;
            _tmpCanOverrideFree = _cursor.getInt(_cursorIndexOfCanOverrideFree) != 0;
            final boolean _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
            _result = new Book(_tmpId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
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

  /**
   * Live list of the books in one category, joined to their pages, one entry per book-page link.
   */
  @Override
  public LiveData<List<BookDao.BookWithPage>> internalGetBooksWithPagesForCategory$app_release(
      String categoryId) {
    // Books reach the category through categories_books and their pages through pages_books. Rows
    // are ordered only by book title, so neither the order of pages within a book nor the order of
    // books with equal titles is set by this SQL.
    final String _sql = "SELECT * FROM books JOIN categories_books ON categories_books.bookId = books.book_id JOIN pages_books ON pages_books.bookId = books.book_id JOIN pages ON pages.page_id = pages_books.pageId WHERE categoryId = ? ORDER BY books.`title`";
    // One argument, the category id, bound below before the LiveData is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null category binds NULL, and since `categoryId = NULL` is never true, the list stays
    // empty.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    return new ComputableLiveData<List<BookDao.BookWithPage>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BookDao.BookWithPage> compute() {
        if (_observer == null) {
          // Watches all four tables in the join, so adding a book to the category, or a page to a
          // book, triggers a recompute.
          _observer = new InvalidationTracker.Observer("books","categories_books","pages_books","pages") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("book_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfTile = _cursor.getColumnIndexOrThrow("tile");
          final int _cursorIndexOfBackdropColor = _cursor.getColumnIndexOrThrow("backdropColor");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("book_hero");
          final int _cursorIndexOfAssemblyUpsell = _cursor.getColumnIndexOrThrow("assemblyUpsell");
          final int _cursorIndexOfDailiesMonth = _cursor.getColumnIndexOrThrow("dailiesMonth");
          final int _cursorIndexOfAuthorPhoto = _cursor.getColumnIndexOrThrow("authorPhoto");
          final int _cursorIndexOfAuthorDescription = _cursor.getColumnIndexOrThrow("authorDescription");
          final int _cursorIndexOfAuthorHTML = _cursor.getColumnIndexOrThrow("authorHTML");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
          final int _cursorIndexOfAllPagesFree = _cursor.getColumnIndexOrThrow("allPagesFree");
          final int _cursorIndexOfCanOverrideFree = _cursor.getColumnIndexOrThrow("canOverrideFree");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          final int _cursorIndexOfId_1 = _cursor.getColumnIndexOrThrow("page_id");
          final int _cursorIndexOfSort = _cursor.getColumnIndexOrThrow("sort");
          final int _cursorIndexOfFree = _cursor.getColumnIndexOrThrow("free");
          final int _cursorIndexOfAsset = _cursor.getColumnIndexOrThrow("asset");
          final int _cursorIndexOfThumb = _cursor.getColumnIndexOrThrow("thumb");
          final int _cursorIndexOfHero_1 = _cursor.getColumnIndexOrThrow("hero");
          // Mapping matches the daily query, so the same book-per-page duplication and null rules
          // apply here.
          final List<BookDao.BookWithPage> _result = new ArrayList<BookDao.BookWithPage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookDao.BookWithPage _item;
            final Book _tmpBook;
            // A Book is built unless all of its seventeen columns are NULL in the row.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfTile) && _cursor.isNull(_cursorIndexOfBackdropColor) && _cursor.isNull(_cursorIndexOfHero) && _cursor.isNull(_cursorIndexOfAssemblyUpsell) && _cursor.isNull(_cursorIndexOfDailiesMonth) && _cursor.isNull(_cursorIndexOfAuthorPhoto) && _cursor.isNull(_cursorIndexOfAuthorDescription) && _cursor.isNull(_cursorIndexOfAuthorHTML) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfIsNew) && _cursor.isNull(_cursorIndexOfAllPagesFree) && _cursor.isNull(_cursorIndexOfCanOverrideFree) && _cursor.isNull(_cursorIndexOfFavorite))) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final String _tmpType;
              _tmpType = _cursor.getString(_cursorIndexOfType);
              final String _tmpPath;
              _tmpPath = _cursor.getString(_cursorIndexOfPath);
              final String _tmpTile;
              _tmpTile = _cursor.getString(_cursorIndexOfTile);
              final String _tmpBackdropColor;
              _tmpBackdropColor = _cursor.getString(_cursorIndexOfBackdropColor);
              final String _tmpHero;
              _tmpHero = _cursor.getString(_cursorIndexOfHero);
              final boolean _tmpAssemblyUpsell;
              _tmpAssemblyUpsell = _cursor.getInt(_cursorIndexOfAssemblyUpsell) != 0;
              final Long _tmp;
              if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getLong(_cursorIndexOfDailiesMonth);
              }
              final Date _tmpDailiesMonth;
              _tmpDailiesMonth = __converters.dateFromTimestamp(_tmp);
              final String _tmpAuthorPhoto;
              _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
              final String _tmpAuthorDescription;
              _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
              final String _tmpAuthorHTML;
              _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
              final String _tmpProductId;
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
              final boolean _tmpIsNew;
              _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
              final boolean _tmpAllPagesFree;
              _tmpAllPagesFree = _cursor.getInt(_cursorIndexOfAllPagesFree) != 0;
              final boolean _tmpCanOverrideFree;
              _tmpCanOverrideFree = _cursor.getInt(_cursorIndexOfCanOverrideFree) != 0;
              final boolean _tmpFavorite;
              _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
              _tmpBook = new Book(_tmpId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
            }  else  {
              _tmpBook = null;
            }
            final Page _tmpPage;
            // A Page is built unless all six of its columns are NULL in the row.
            if (!(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfFree) && _cursor.isNull(_cursorIndexOfAsset) && _cursor.isNull(_cursorIndexOfThumb) && _cursor.isNull(_cursorIndexOfHero_1))) {
              final String _tmpId_1;
              _tmpId_1 = _cursor.getString(_cursorIndexOfId_1);
              final int _tmpSort;
              _tmpSort = _cursor.getInt(_cursorIndexOfSort);
              final boolean _tmpFree;
              _tmpFree = _cursor.getInt(_cursorIndexOfFree) != 0;
              final String _tmpAsset;
              _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
              final String _tmpThumb;
              _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
              final String _tmpHero_1;
              _tmpHero_1 = _cursor.getString(_cursorIndexOfHero_1);
              _tmpPage = new Page(_tmpId_1,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero_1);
            }  else  {
              _tmpPage = null;
            }
            // Each entry pairs the row's book with that row's page.
            _item = new BookDao.BookWithPage(_tmpBook,_tmpPage);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the category statement once the LiveData is collected; until then every recompute
      // reuses it with the bound category id.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Live version of getBooksSync, with the same filter and title ordering, recomputed on every
   * change to `books`.
   */
  @Override
  public LiveData<List<Book>> getBooks() {
    // Same SQL as getBooksSync, so a non-daily book with a NULL type is missing from both lists.
    final String _sql = "SELECT * FROM books WHERE type != 'dailies' ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Book>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Book> compute() {
        // The observer is registered on the first compute only; it is kept alive through the field
        // above.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("books") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("book_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfTile = _cursor.getColumnIndexOrThrow("tile");
          final int _cursorIndexOfBackdropColor = _cursor.getColumnIndexOrThrow("backdropColor");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("book_hero");
          final int _cursorIndexOfAssemblyUpsell = _cursor.getColumnIndexOrThrow("assemblyUpsell");
          final int _cursorIndexOfDailiesMonth = _cursor.getColumnIndexOrThrow("dailiesMonth");
          final int _cursorIndexOfAuthorPhoto = _cursor.getColumnIndexOrThrow("authorPhoto");
          final int _cursorIndexOfAuthorDescription = _cursor.getColumnIndexOrThrow("authorDescription");
          final int _cursorIndexOfAuthorHTML = _cursor.getColumnIndexOrThrow("authorHTML");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
          final int _cursorIndexOfAllPagesFree = _cursor.getColumnIndexOrThrow("allPagesFree");
          final int _cursorIndexOfCanOverrideFree = _cursor.getColumnIndexOrThrow("canOverrideFree");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          // A new list is built on every recompute rather than patching the previous one.
          final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Book _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpTile;
            _tmpTile = _cursor.getString(_cursorIndexOfTile);
            final String _tmpBackdropColor;
            _tmpBackdropColor = _cursor.getString(_cursorIndexOfBackdropColor);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            final boolean _tmpAssemblyUpsell;
            _tmpAssemblyUpsell = _cursor.getInt(_cursorIndexOfAssemblyUpsell) != 0;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDailiesMonth);
            }
            final Date _tmpDailiesMonth;
            _tmpDailiesMonth = __converters.dateFromTimestamp(_tmp);
            final String _tmpAuthorPhoto;
            _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
            final String _tmpAuthorDescription;
            _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
            final String _tmpAuthorHTML;
            _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final boolean _tmpIsNew;
            _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
            final boolean _tmpAllPagesFree;
            _tmpAllPagesFree = _cursor.getInt(_cursorIndexOfAllPagesFree) != 0;
            final boolean _tmpCanOverrideFree;
            _tmpCanOverrideFree = _cursor.getInt(_cursorIndexOfCanOverrideFree) != 0;
            final boolean _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
            _item = new Book(_tmpId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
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

  /**
   * Live list of the books whose ids appear in the array. The SQL is built at call time because
   * the IN list needs one placeholder per id.
   */
  @Override
  public LiveData<List<Book>> findBooksByIds(String... ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM books WHERE book_id IN(");
    // A null array would throw NullPointerException here, before any query runs.
    final int _inputSize = ids.length;
    // Adds one comma-separated placeholder per id. For three ids the SQL ends in `IN(?,?,?)`, and
    // _argCount below is 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only source of arguments; the 0 stands for the fixed arguments, of which
    // this query has none.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each id in array order, starting at placeholder 1. The values are bound now, so later
    // changes to the caller's array do not affect this LiveData.
    for (String _item : ids) {
      // A null element binds NULL, which matches no row through IN, so it adds nothing to the
      // result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    return new ComputableLiveData<List<Book>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Book> compute() {
        if (_observer == null) {
          // Only `books` is watched; the id list itself never changes after this point.
          _observer = new InvalidationTracker.Observer("books") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("book_id");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfTile = _cursor.getColumnIndexOrThrow("tile");
          final int _cursorIndexOfBackdropColor = _cursor.getColumnIndexOrThrow("backdropColor");
          final int _cursorIndexOfHero = _cursor.getColumnIndexOrThrow("book_hero");
          final int _cursorIndexOfAssemblyUpsell = _cursor.getColumnIndexOrThrow("assemblyUpsell");
          final int _cursorIndexOfDailiesMonth = _cursor.getColumnIndexOrThrow("dailiesMonth");
          final int _cursorIndexOfAuthorPhoto = _cursor.getColumnIndexOrThrow("authorPhoto");
          final int _cursorIndexOfAuthorDescription = _cursor.getColumnIndexOrThrow("authorDescription");
          final int _cursorIndexOfAuthorHTML = _cursor.getColumnIndexOrThrow("authorHTML");
          final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productId");
          final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
          final int _cursorIndexOfAllPagesFree = _cursor.getColumnIndexOrThrow("allPagesFree");
          final int _cursorIndexOfCanOverrideFree = _cursor.getColumnIndexOrThrow("canOverrideFree");
          final int _cursorIndexOfFavorite = _cursor.getColumnIndexOrThrow("favorite");
          // There is no ORDER BY, so result order need not follow the input order. An id given
          // twice still yields its book once, because IN only tests membership.
          final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Book _item_1;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            final String _tmpTile;
            _tmpTile = _cursor.getString(_cursorIndexOfTile);
            final String _tmpBackdropColor;
            _tmpBackdropColor = _cursor.getString(_cursorIndexOfBackdropColor);
            final String _tmpHero;
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
            final boolean _tmpAssemblyUpsell;
            _tmpAssemblyUpsell = _cursor.getInt(_cursorIndexOfAssemblyUpsell) != 0;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDailiesMonth);
            }
            final Date _tmpDailiesMonth;
            _tmpDailiesMonth = __converters.dateFromTimestamp(_tmp);
            final String _tmpAuthorPhoto;
            _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
            final String _tmpAuthorDescription;
            _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
            final String _tmpAuthorHTML;
            _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
            final String _tmpProductId;
            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            final boolean _tmpIsNew;
            _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew) != 0;
            final boolean _tmpAllPagesFree;
            _tmpAllPagesFree = _cursor.getInt(_cursorIndexOfAllPagesFree) != 0;
            final boolean _tmpCanOverrideFree;
            _tmpCanOverrideFree = _cursor.getInt(_cursorIndexOfCanOverrideFree) != 0;
            final boolean _tmpFavorite;
            _tmpFavorite = _cursor.getInt(_cursorIndexOfFavorite) != 0;
            // This copy names the row object _item_1 because the binding loop above already uses
            // _item.
            _item_1 = new Book(_tmpId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the statement sized for this call's id count once the LiveData is garbage
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
