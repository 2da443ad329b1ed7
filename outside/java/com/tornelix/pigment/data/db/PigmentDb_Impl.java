/*
 * Sets up a Room SQLite database of six tables (books, categories, pages, tags and the two link
 * tables categories_books and pages_books) and hands out one DAO object each for books, pages and
 * categories. createOpenHelper wraps a schema-version-2 delegate in RoomOpenHelper. That delegate
 * creates and drops the tables, turns on foreign keys each time a connection opens, and after a
 * migration checks every table's columns, foreign keys and indices against the expected shape.
 * createInvalidationTracker watches the same six tables so observers hear of changes. Each DAO
 * getter uses double-checked locking on a volatile field, so each database object builds at most
 * one instance of each DAO.
 */
package com.tornelix.pigment.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class PigmentDb_Impl extends PigmentDb {
  /**
   * Volatile so that the unlocked first read in bookDao() sees a fully built DAO when another
   * thread has already set it inside the lock.
   */
  private volatile BookDao _bookDao;

  private volatile CategoryDao _categoryDao;

  private volatile PageDao _pageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to Delegate is the schema version. The final string argument must stay
    // identical to the one written into room_master_table in createAllTables, because
    // RoomOpenHelper compares the stored value with it when opening.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Boolean-like fields are INTEGER NOT NULL, while optional ones such as dailiesMonth or
        // authorPhoto omit NOT NULL. Each column's type and nullability here must match its
        // TableInfo.Column in validateMigration, or validation after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`book_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `path` TEXT NOT NULL, `tile` TEXT NOT NULL, `backdropColor` TEXT, `book_hero` TEXT, `assemblyUpsell` INTEGER NOT NULL, `dailiesMonth` INTEGER, `authorPhoto` TEXT, `authorDescription` TEXT, `authorHTML` TEXT, `productId` TEXT, `isNew` INTEGER NOT NULL, `allPagesFree` INTEGER NOT NULL, `canOverrideFree` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`category_id` TEXT NOT NULL, `title` TEXT NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
        // The foreign keys are DEFERRABLE INITIALLY DEFERRED, so they are checked at commit.
        // Within one transaction a link row may be inserted before its book or category row.
        // Deleting a book or category cascades to remove its link rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories_books` (`categoryId` TEXT NOT NULL, `bookId` TEXT NOT NULL, PRIMARY KEY(`categoryId`, `bookId`), FOREIGN KEY(`categoryId`) REFERENCES `categories`(`category_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`bookId`) REFERENCES `books`(`book_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        // The composite primary key leads with categoryId, so it cannot serve lookups by bookId
        // alone; this index does.
        _db.execSQL("CREATE  INDEX `index_categories_books_bookId` ON `categories_books` (`bookId`)");
        // Pages reach books only through pages_books, so this table holds no book column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`page_id` TEXT NOT NULL, `sort` INTEGER NOT NULL, `free` INTEGER NOT NULL, `asset` TEXT NOT NULL, `thumb` TEXT NOT NULL, `hero` TEXT, PRIMARY KEY(`page_id`))");
        _db.execSQL("CREATE  INDEX `index_pages_free` ON `pages` (`free`)");
        // Unlike the other link tables, deletes of the parent book are NO ACTION rather than
        // CASCADE. With foreign keys on, deleting a book that still has tags fails at commit
        // unless its tags are removed in the same transaction.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`name` TEXT NOT NULL, `bookId` TEXT NOT NULL, PRIMARY KEY(`name`, `bookId`), FOREIGN KEY(`bookId`) REFERENCES `books`(`book_id`) ON UPDATE CASCADE ON DELETE NO ACTION DEFERRABLE INITIALLY DEFERRED)");
        // The index statements lack IF NOT EXISTS, so createAllTables works only on a schema
        // without these indices, for example after dropAllTables. Dropping a table also drops its
        // indices.
        _db.execSQL("CREATE  INDEX `index_tags_bookId` ON `tags` (`bookId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pages_books` (`pageId` TEXT NOT NULL, `bookId` TEXT NOT NULL, PRIMARY KEY(`pageId`, `bookId`), FOREIGN KEY(`pageId`) REFERENCES `pages`(`page_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`bookId`) REFERENCES `books`(`book_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE  INDEX `index_pages_books_bookId` ON `pages_books` (`bookId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row here, overwritten whenever the tables are
        // recreated.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6458a07601cacfb21bd2be9b3056bcef\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the six entity tables; room_master_table stays and is rewritten by the INSERT
        // OR REPLACE in createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `books`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `categories_books`");
        _db.execSQL("DROP TABLE IF EXISTS `pages`");
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `pages_books`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks comes from RoomDatabase and is null when no callback was registered, hence
        // the check before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the connection before anything else so the database object can use it from here
        // on.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is set up before user callbacks run, so changes made in those callbacks are
        // already tracked.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // For each table in turn, this builds the expected TableInfo, reads the actual one with
        // TableInfo.read and compares them with equals. It stops at the first mismatch with an
        // IllegalStateException that prints both shapes. The last argument of Column is the
        // primary-key position: 1 for a single key, and 1 and 2 for composite keys in declared
        // order. Map capacities equal the column counts, for example 17 for books.
        final HashMap<String, TableInfo.Column> _columnsbooks = new HashMap<String, TableInfo.Column>(17);
        _columnsbooks.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1));
        _columnsbooks.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsbooks.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsbooks.put("path", new TableInfo.Column("path", "TEXT", true, 0));
        _columnsbooks.put("tile", new TableInfo.Column("tile", "TEXT", true, 0));
        _columnsbooks.put("backdropColor", new TableInfo.Column("backdropColor", "TEXT", false, 0));
        _columnsbooks.put("book_hero", new TableInfo.Column("book_hero", "TEXT", false, 0));
        _columnsbooks.put("assemblyUpsell", new TableInfo.Column("assemblyUpsell", "INTEGER", true, 0));
        _columnsbooks.put("dailiesMonth", new TableInfo.Column("dailiesMonth", "INTEGER", false, 0));
        _columnsbooks.put("authorPhoto", new TableInfo.Column("authorPhoto", "TEXT", false, 0));
        _columnsbooks.put("authorDescription", new TableInfo.Column("authorDescription", "TEXT", false, 0));
        _columnsbooks.put("authorHTML", new TableInfo.Column("authorHTML", "TEXT", false, 0));
        _columnsbooks.put("productId", new TableInfo.Column("productId", "TEXT", false, 0));
        _columnsbooks.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0));
        _columnsbooks.put("allPagesFree", new TableInfo.Column("allPagesFree", "INTEGER", true, 0));
        _columnsbooks.put("canOverrideFree", new TableInfo.Column("canOverrideFree", "INTEGER", true, 0));
        _columnsbooks.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0));
        // Books declares no foreign keys or extra indices, so the expected sets are empty. Any
        // index added to books in SQL would also have to be added here, or the comparison fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysbooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesbooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infobooks = new TableInfo("books", _columnsbooks, _foreignKeysbooks, _indicesbooks);
        final TableInfo _existingbooks = TableInfo.read(_db, "books");
        if (! _infobooks.equals(_existingbooks)) {
          throw new IllegalStateException("Migration didn't properly handle books(com.tornelix.pigment.data.model.Book).\n"
                  + " Expected:\n" + _infobooks + "\n"
                  + " Found:\n" + _existingbooks);
        }
        final HashMap<String, TableInfo.Column> _columnscategories = new HashMap<String, TableInfo.Column>(3);
        _columnscategories.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1));
        _columnscategories.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnscategories.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicescategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infocategories = new TableInfo("categories", _columnscategories, _foreignKeyscategories, _indicescategories);
        final TableInfo _existingcategories = TableInfo.read(_db, "categories");
        if (! _infocategories.equals(_existingcategories)) {
          throw new IllegalStateException("Migration didn't properly handle categories(com.tornelix.pigment.data.model.Category).\n"
                  + " Expected:\n" + _infocategories + "\n"
                  + " Found:\n" + _existingcategories);
        }
        final HashMap<String, TableInfo.Column> _columnscategories_books = new HashMap<String, TableInfo.Column>(2);
        _columnscategories_books.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1));
        // Position 2 follows categoryId at position 1, matching PRIMARY KEY(`categoryId`,
        // `bookId`); swapping them makes validation fail.
        _columnscategories_books.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscategories_books = new HashSet<TableInfo.ForeignKey>(2);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns.
        _foreignKeyscategories_books.add(new TableInfo.ForeignKey("categories", "CASCADE", "CASCADE",Arrays.asList("categoryId"),Arrays.asList("category_id")));
        _foreignKeyscategories_books.add(new TableInfo.ForeignKey("books", "CASCADE", "CASCADE",Arrays.asList("bookId"),Arrays.asList("book_id")));
        final HashSet<TableInfo.Index> _indicescategories_books = new HashSet<TableInfo.Index>(1);
        // The false marks a non-unique index on bookId, matching the CREATE INDEX statement in
        // createAllTables.
        _indicescategories_books.add(new TableInfo.Index("index_categories_books_bookId", false, Arrays.asList("bookId")));
        final TableInfo _infocategories_books = new TableInfo("categories_books", _columnscategories_books, _foreignKeyscategories_books, _indicescategories_books);
        final TableInfo _existingcategories_books = TableInfo.read(_db, "categories_books");
        if (! _infocategories_books.equals(_existingcategories_books)) {
          throw new IllegalStateException("Migration didn't properly handle categories_books(com.tornelix.pigment.data.model.CategoryBook).\n"
                  + " Expected:\n" + _infocategories_books + "\n"
                  + " Found:\n" + _existingcategories_books);
        }
        final HashMap<String, TableInfo.Column> _columnspages = new HashMap<String, TableInfo.Column>(6);
        _columnspages.put("page_id", new TableInfo.Column("page_id", "TEXT", true, 1));
        _columnspages.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnspages.put("free", new TableInfo.Column("free", "INTEGER", true, 0));
        _columnspages.put("asset", new TableInfo.Column("asset", "TEXT", true, 0));
        _columnspages.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0));
        _columnspages.put("hero", new TableInfo.Column("hero", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeyspages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicespages = new HashSet<TableInfo.Index>(1);
        // Pages has no foreign keys of its own; only the non-unique index on free is expected.
        _indicespages.add(new TableInfo.Index("index_pages_free", false, Arrays.asList("free")));
        final TableInfo _infopages = new TableInfo("pages", _columnspages, _foreignKeyspages, _indicespages);
        final TableInfo _existingpages = TableInfo.read(_db, "pages");
        if (! _infopages.equals(_existingpages)) {
          throw new IllegalStateException("Migration didn't properly handle pages(com.tornelix.pigment.data.model.Page).\n"
                  + " Expected:\n" + _infopages + "\n"
                  + " Found:\n" + _existingpages);
        }
        final HashMap<String, TableInfo.Column> _columnstags = new HashMap<String, TableInfo.Column>(2);
        _columnstags.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnstags.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeystags = new HashSet<TableInfo.ForeignKey>(1);
        // ON DELETE is NO ACTION and ON UPDATE is CASCADE, matching the tags definition in
        // createAllTables; the two must change together.
        _foreignKeystags.add(new TableInfo.ForeignKey("books", "NO ACTION", "CASCADE",Arrays.asList("bookId"),Arrays.asList("book_id")));
        final HashSet<TableInfo.Index> _indicestags = new HashSet<TableInfo.Index>(1);
        _indicestags.add(new TableInfo.Index("index_tags_bookId", false, Arrays.asList("bookId")));
        final TableInfo _infotags = new TableInfo("tags", _columnstags, _foreignKeystags, _indicestags);
        final TableInfo _existingtags = TableInfo.read(_db, "tags");
        if (! _infotags.equals(_existingtags)) {
          throw new IllegalStateException("Migration didn't properly handle tags(com.tornelix.pigment.data.model.Tag).\n"
                  + " Expected:\n" + _infotags + "\n"
                  + " Found:\n" + _existingtags);
        }
        final HashMap<String, TableInfo.Column> _columnspages_books = new HashMap<String, TableInfo.Column>(2);
        _columnspages_books.put("pageId", new TableInfo.Column("pageId", "TEXT", true, 1));
        // As in categories_books, pageId is key position 1 and bookId position 2, matching PRIMARY
        // KEY(`pageId`, `bookId`).
        _columnspages_books.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeyspages_books = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeyspages_books.add(new TableInfo.ForeignKey("pages", "CASCADE", "CASCADE",Arrays.asList("pageId"),Arrays.asList("page_id")));
        _foreignKeyspages_books.add(new TableInfo.ForeignKey("books", "CASCADE", "CASCADE",Arrays.asList("bookId"),Arrays.asList("book_id")));
        final HashSet<TableInfo.Index> _indicespages_books = new HashSet<TableInfo.Index>(1);
        _indicespages_books.add(new TableInfo.Index("index_pages_books_bookId", false, Arrays.asList("bookId")));
        final TableInfo _infopages_books = new TableInfo("pages_books", _columnspages_books, _foreignKeyspages_books, _indicespages_books);
        final TableInfo _existingpages_books = TableInfo.read(_db, "pages_books");
        if (! _infopages_books.equals(_existingpages_books)) {
          throw new IllegalStateException("Migration didn't properly handle pages_books(com.tornelix.pigment.data.model.PageBook).\n"
                  + " Expected:\n" + _infopages_books + "\n"
                  + " Found:\n" + _existingpages_books);
        }
      }
    }, "6458a07601cacfb21bd2be9b3056bcef");
    // The helper wraps the RoomOpenHelper as its callback, so SQLite create, upgrade and open
    // events pass through RoomOpenHelper into the delegate above. A null name from the
    // configuration gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory from the configuration decides which SupportSQLiteOpenHelper implementation is
    // used.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Table names must match those in createAllTables. A new table left out here would not notify
    // observers when it changes.
    return new InvalidationTracker(this, "books","categories","categories_books","pages","tags","pages_books");
  }

  /**
   * The fast path returns without locking once the DAO exists. Otherwise the second null check
   * inside synchronized(this) stops two racing threads from each building one.
   */
  @Override
  public BookDao bookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  /**
   * Same double-checked locking as bookDao(), on the same monitor, for the page DAO.
   */
  @Override
  public PageDao pageDao() {
    if (_pageDao != null) {
      return _pageDao;
    } else {
      synchronized(this) {
        if(_pageDao == null) {
          _pageDao = new PageDao_Impl(this);
        }
        return _pageDao;
      }
    }
  }

  /**
   * Same double-checked locking as bookDao(), on the same monitor, for the category DAO.
   */
  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }
}
