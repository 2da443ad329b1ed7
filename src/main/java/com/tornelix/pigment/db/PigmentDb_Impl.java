/*
 * Implements PigmentDb on Room's open-helper machinery. It creates a SQLite schema of six tables:
 * books, categories, pages, tags, and two join tables that link books to categories and to pages.
 * It checks an existing file against that schema and hands out the DAO implementations.
 * RoomOpenHelper drives the delegate: createAllTables for a new file, migrations or dropAllTables
 * for an older version, onValidateSchema, and then onOpen. Each DAO is built on first request and
 * cached for all threads. clearAllTables empties every table in one transaction and then compacts
 * the file.
 */
package com.tornelix.pigment.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tornelix.pigment.db.dao.BookDao;
import com.tornelix.pigment.db.dao.BookDao_Impl;
import com.tornelix.pigment.db.dao.CategoryDao;
import com.tornelix.pigment.db.dao.CategoryDao_Impl;
import com.tornelix.pigment.db.dao.CoroutineBookDao;
import com.tornelix.pigment.db.dao.CoroutineBookDao_Impl;
import com.tornelix.pigment.db.dao.CoroutineCategoryDao;
import com.tornelix.pigment.db.dao.CoroutineCategoryDao_Impl;
import com.tornelix.pigment.db.dao.CoroutinePageDao;
import com.tornelix.pigment.db.dao.CoroutinePageDao_Impl;
import com.tornelix.pigment.db.dao.PageDao;
import com.tornelix.pigment.db.dao.PageDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of PigmentDb, written in the form Room's code generator gives it; schema
 * version 4, reached from older files through PigmentDb.MIGRATIONS.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PigmentDb_Impl extends PigmentDb {
  // Each DAO field starts null and is set at most once, by its accessor, while holding the lock on
  // this database. volatile lets the unlocked first read see a fully built instance.
  private volatile BookDao _bookDao;

  private volatile CategoryDao _categoryDao;

  private volatile PageDao _pageDao;

  private volatile CoroutineCategoryDao _coroutineCategoryDao;

  private volatile CoroutineBookDao _coroutineBookDao;

  private volatile CoroutinePageDao _coroutinePageDao;

  // The delegate callbacks below run when the returned helper first opens the file, not while this
  // method runs.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version. RoomOpenHelper compares it with the version stored in the file to
    // choose between creating, migrating and only validating. The two strings after the delegate
    // are the identity and legacy hashes. An existing file opens only if the hash in its
    // room_master_table matches one of them.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types, nullability and key positions here must match the TableInfo that
        // onValidateSchema builds for the same table, or the next open fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `books` (`book_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `path` TEXT NOT NULL, `tile` TEXT NOT NULL, `backdropColor` TEXT, `book_hero` TEXT, `assemblyUpsell` INTEGER NOT NULL, `dailiesMonth` INTEGER, `authorPhoto` TEXT, `authorDescription` TEXT, `authorHTML` TEXT, `productId` TEXT, `isNew` INTEGER NOT NULL, `allPagesFree` INTEGER NOT NULL, `canOverrideFree` INTEGER NOT NULL, `favorite` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`category_id` TEXT NOT NULL, `title` TEXT NOT NULL, `priority` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
        // The composite key stores each category–book pair once. The cascading foreign keys delete
        // or rewrite a pair when its category or book is deleted or its id changes, and DEFERRABLE
        // INITIALLY DEFERRED postpones the check to commit. The primary key index leads with
        // categoryId, so the separate bookId index serves lookups by book alone.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categories_books` (`categoryId` TEXT NOT NULL, `bookId` TEXT NOT NULL, PRIMARY KEY(`categoryId`, `bookId`), FOREIGN KEY(`categoryId`) REFERENCES `categories`(`category_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`bookId`) REFERENCES `books`(`book_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_categories_books_bookId` ON `categories_books` (`bookId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`page_id` TEXT NOT NULL, `sort` INTEGER NOT NULL, `free` INTEGER NOT NULL, `asset` TEXT NOT NULL, `thumb` TEXT NOT NULL, `hero` TEXT, `creation_date` INTEGER NOT NULL, PRIMARY KEY(`page_id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pages_free` ON `pages` (`free`)");
        // A tag name may appear on many books but only once per book, and deleting a book cascades
        // to its tags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tags` (`name` TEXT NOT NULL, `bookId` TEXT NOT NULL, PRIMARY KEY(`name`, `bookId`), FOREIGN KEY(`bookId`) REFERENCES `books`(`book_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tags_bookId` ON `tags` (`bookId`)");
        // Same shape as categories_books: one row per page–book pair, cascading from both sides,
        // with a bookId index for lookups by book.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pages_books` (`pageId` TEXT NOT NULL, `bookId` TEXT NOT NULL, PRIMARY KEY(`pageId`, `bookId`), FOREIGN KEY(`pageId`) REFERENCES `pages`(`page_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED, FOREIGN KEY(`bookId`) REFERENCES `books`(`book_id`) ON UPDATE CASCADE ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_pages_books_bookId` ON `pages_books` (`bookId`)");
        // The identity hash lives in a single fixed row, and INSERT OR REPLACE keeps repeated
        // creation from adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '71e11ebcd947958720286d805f5db233')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room discards the old schema instead of migrating it, and createAllTables
        // follows. room_master_table is kept because its row is overwritten anyway. Foreign keys
        // are only switched on later, in onOpen, so dropping books before the join tables does not
        // trip their constraints. Callbacks hear onDestructiveMigration only after every drop.
        _db.execSQL("DROP TABLE IF EXISTS `books`");
        _db.execSQL("DROP TABLE IF EXISTS `categories`");
        _db.execSQL("DROP TABLE IF EXISTS `categories_books`");
        _db.execSQL("DROP TABLE IF EXISTS `pages`");
        _db.execSQL("DROP TABLE IF EXISTS `tags`");
        _db.execSQL("DROP TABLE IF EXISTS `pages_books`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Reached only for a newly created file, after createAllTables; a migrated file does not
        // come here.
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step; DBUtil removes Room's FTS sync triggers from the file
        // first.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Each table in turn gets an expected TableInfo, which is compared with TableInfo.read from
      // the file. The first mismatch returns a failed result naming the table with the expected
      // and found layouts, and the database does not open. In each Column, the integer after the
      // not-null flag is the column's 1-based position in the primary key, or 0 when it is not
      // part of it.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsbooks = new HashMap<String, TableInfo.Column>(18);
        _columnsbooks.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("tile", new TableInfo.Column("tile", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("backdropColor", new TableInfo.Column("backdropColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("book_hero", new TableInfo.Column("book_hero", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("assemblyUpsell", new TableInfo.Column("assemblyUpsell", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("dailiesMonth", new TableInfo.Column("dailiesMonth", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("authorPhoto", new TableInfo.Column("authorPhoto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("authorDescription", new TableInfo.Column("authorDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("authorHTML", new TableInfo.Column("authorHTML", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("productId", new TableInfo.Column("productId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("allPagesFree", new TableInfo.Column("allPagesFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("canOverrideFree", new TableInfo.Column("canOverrideFree", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsbooks.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // books declares no foreign keys or indexes of its own; the references to it live in
        // categories_books, tags and pages_books.
        final HashSet<TableInfo.ForeignKey> _foreignKeysbooks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesbooks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infobooks = new TableInfo("books", _columnsbooks, _foreignKeysbooks, _indicesbooks);
        final TableInfo _existingbooks = TableInfo.read(_db, "books");
        if (!_infobooks.equals(_existingbooks)) {
          return new RoomOpenHelper.ValidationResult(false, "books(com.tornelix.pigment.db.models.Book).\n"
                  + " Expected:\n" + _infobooks + "\n"
                  + " Found:\n" + _existingbooks);
        }
        final HashMap<String, TableInfo.Column> _columnscategories = new HashMap<String, TableInfo.Column>(3);
        _columnscategories.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscategories.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnscategories.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicescategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infocategories = new TableInfo("categories", _columnscategories, _foreignKeyscategories, _indicescategories);
        final TableInfo _existingcategories = TableInfo.read(_db, "categories");
        if (!_infocategories.equals(_existingcategories)) {
          return new RoomOpenHelper.ValidationResult(false, "categories(com.tornelix.pigment.db.models.Category).\n"
                  + " Expected:\n" + _infocategories + "\n"
                  + " Found:\n" + _existingcategories);
        }
        final HashMap<String, TableInfo.Column> _columnscategories_books = new HashMap<String, TableInfo.Column>(2);
        _columnscategories_books.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // categoryId is key position 1 and bookId position 2, matching PRIMARY KEY(categoryId,
        // bookId). Swapping them would fail against a file built by createAllTables.
        _columnscategories_books.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyscategories_books = new HashSet<TableInfo.ForeignKey>(2);
        // A ForeignKey here records only the referenced table, the two actions and the column
        // lists, so the DEFERRABLE clause is not compared.
        _foreignKeyscategories_books.add(new TableInfo.ForeignKey("categories", "CASCADE", "CASCADE", Arrays.asList("categoryId"), Arrays.asList("category_id")));
        _foreignKeyscategories_books.add(new TableInfo.ForeignKey("books", "CASCADE", "CASCADE", Arrays.asList("bookId"), Arrays.asList("book_id")));
        final HashSet<TableInfo.Index> _indicescategories_books = new HashSet<TableInfo.Index>(1);
        // false marks the index as not unique, and ASC is the order of its single column, as in
        // the CREATE INDEX statement.
        _indicescategories_books.add(new TableInfo.Index("index_categories_books_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infocategories_books = new TableInfo("categories_books", _columnscategories_books, _foreignKeyscategories_books, _indicescategories_books);
        final TableInfo _existingcategories_books = TableInfo.read(_db, "categories_books");
        if (!_infocategories_books.equals(_existingcategories_books)) {
          return new RoomOpenHelper.ValidationResult(false, "categories_books(com.tornelix.pigment.db.models.CategoryBook).\n"
                  + " Expected:\n" + _infocategories_books + "\n"
                  + " Found:\n" + _existingcategories_books);
        }
        final HashMap<String, TableInfo.Column> _columnspages = new HashMap<String, TableInfo.Column>(7);
        _columnspages.put("page_id", new TableInfo.Column("page_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspages.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspages.put("free", new TableInfo.Column("free", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspages.put("asset", new TableInfo.Column("asset", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspages.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspages.put("hero", new TableInfo.Column("hero", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspages.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyspages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicespages = new HashSet<TableInfo.Index>(1);
        // pages has no foreign keys; its only extra structure is the non-unique index on free.
        _indicespages.add(new TableInfo.Index("index_pages_free", false, Arrays.asList("free"), Arrays.asList("ASC")));
        final TableInfo _infopages = new TableInfo("pages", _columnspages, _foreignKeyspages, _indicespages);
        final TableInfo _existingpages = TableInfo.read(_db, "pages");
        if (!_infopages.equals(_existingpages)) {
          return new RoomOpenHelper.ValidationResult(false, "pages(com.tornelix.pigment.db.models.Page).\n"
                  + " Expected:\n" + _infopages + "\n"
                  + " Found:\n" + _existingpages);
        }
        final HashMap<String, TableInfo.Column> _columnstags = new HashMap<String, TableInfo.Column>(2);
        _columnstags.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnstags.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeystags = new HashSet<TableInfo.ForeignKey>(1);
        // tags is checked for its one foreign key to books and its bookId index; a file lacking
        // either fails here.
        _foreignKeystags.add(new TableInfo.ForeignKey("books", "CASCADE", "CASCADE", Arrays.asList("bookId"), Arrays.asList("book_id")));
        final HashSet<TableInfo.Index> _indicestags = new HashSet<TableInfo.Index>(1);
        _indicestags.add(new TableInfo.Index("index_tags_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infotags = new TableInfo("tags", _columnstags, _foreignKeystags, _indicestags);
        final TableInfo _existingtags = TableInfo.read(_db, "tags");
        if (!_infotags.equals(_existingtags)) {
          return new RoomOpenHelper.ValidationResult(false, "tags(com.tornelix.pigment.db.models.Tag).\n"
                  + " Expected:\n" + _infotags + "\n"
                  + " Found:\n" + _existingtags);
        }
        final HashMap<String, TableInfo.Column> _columnspages_books = new HashMap<String, TableInfo.Column>(2);
        _columnspages_books.put("pageId", new TableInfo.Column("pageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnspages_books.put("bookId", new TableInfo.Column("bookId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeyspages_books = new HashSet<TableInfo.ForeignKey>(2);
        // Both references from pages_books are checked, to pages and to books, each cascading on
        // delete and update.
        _foreignKeyspages_books.add(new TableInfo.ForeignKey("pages", "CASCADE", "CASCADE", Arrays.asList("pageId"), Arrays.asList("page_id")));
        _foreignKeyspages_books.add(new TableInfo.ForeignKey("books", "CASCADE", "CASCADE", Arrays.asList("bookId"), Arrays.asList("book_id")));
        final HashSet<TableInfo.Index> _indicespages_books = new HashSet<TableInfo.Index>(1);
        _indicespages_books.add(new TableInfo.Index("index_pages_books_bookId", false, Arrays.asList("bookId"), Arrays.asList("ASC")));
        final TableInfo _infopages_books = new TableInfo("pages_books", _columnspages_books, _foreignKeyspages_books, _indicespages_books);
        final TableInfo _existingpages_books = TableInfo.read(_db, "pages_books");
        if (!_infopages_books.equals(_existingpages_books)) {
          return new RoomOpenHelper.ValidationResult(false, "pages_books(com.tornelix.pigment.db.models.PageBook).\n"
                  + " Expected:\n" + _infopages_books + "\n"
                  + " Found:\n" + _existingpages_books);
        }
        // Reached only when all six tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "71e11ebcd947958720286d805f5db233", "71e11ebcd947958720286d805f5db233");
    // The helper takes the file name from the configuration; in Android's SQLite helpers a null
    // name means an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the configuration, so the builder decides which open-helper
    // implementation actually opens the file.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // The tracker watches the six listed tables and tells observers of any of them after writes.
  // Both maps stay empty because the schema has no FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "books", "categories", "categories_books", "pages", "tags", "pages_books");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws on the main thread unless the database was built to allow
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Foreign keys are checked at commit, so the delete order does not matter.
    _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
    // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls
    // everything back, so no table is emptied on its own.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `books`");
      _db.execSQL("DELETE FROM `categories`");
      _db.execSQL("DELETE FROM `categories_books`");
      _db.execSQL("DELETE FROM `pages`");
      _db.execSQL("DELETE FROM `tags`");
      _db.execSQL("DELETE FROM `pages_books`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks this map against the converters given to the builder. No DAO here needs one, so
    // each maps to an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(BookDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CoroutineCategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CoroutineBookDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CoroutinePageDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are declared, so schema upgrades come from the migrations in the
    // configuration.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  // Double-checked locking: after the first call the unlocked read returns at once. The second
  // check inside the lock stops two threads that both saw null from building two instances. The
  // five other DAO accessors repeat this pattern on the same lock.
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

  // The coroutine DAOs are built the same way, each on this same database object.
  @Override
  public CoroutineCategoryDao getCoroutineCategoryDao() {
    if (_coroutineCategoryDao != null) {
      return _coroutineCategoryDao;
    } else {
      synchronized(this) {
        if(_coroutineCategoryDao == null) {
          _coroutineCategoryDao = new CoroutineCategoryDao_Impl(this);
        }
        return _coroutineCategoryDao;
      }
    }
  }

  @Override
  public CoroutineBookDao getCoroutineBookDao() {
    if (_coroutineBookDao != null) {
      return _coroutineBookDao;
    } else {
      synchronized(this) {
        if(_coroutineBookDao == null) {
          _coroutineBookDao = new CoroutineBookDao_Impl(this);
        }
        return _coroutineBookDao;
      }
    }
  }

  @Override
  public CoroutinePageDao getCoroutinePageDao() {
    if (_coroutinePageDao != null) {
      return _coroutinePageDao;
    } else {
      synchronized(this) {
        if(_coroutinePageDao == null) {
          _coroutinePageDao = new CoroutinePageDao_Impl(this);
        }
        return _coroutinePageDao;
      }
    }
  }
}
