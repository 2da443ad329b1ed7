/*
 * Implements the book DAO over a RoomDatabase: each abstract query becomes SQL, its arguments are
 * bound, and a Callable is handed to CoroutinesRoom. One-shot reads and the favorite update run
 * through CoroutinesRoom.execute as suspending calls. The two Flow queries use createFlow, which
 * runs the query again when a listed table changes. The fields are public so the numbered Callable
 * classes can reach the database, the converter and the update adapter. The relation helper loads
 * pages for a set of book ids through the pages_books junction.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tornelix.pigment.db.converter.Converters;
import com.tornelix.pigment.db.models.Book;
import com.tornelix.pigment.db.models.Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class CoroutineBookDao_Impl extends CoroutineBookDao {
  public final RoomDatabase __db;

  /**
   * Shared by every reader to turn stored long timestamps into Date values.
   */
  public final Converters __converters = new Converters();

  public final EntityDeletionOrUpdateAdapter<BookFavorite> __updateAdapterOfBookFavoriteAsBook;

  public CoroutineBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds book_id twice, as the new value and in the WHERE clause, so only favorite
    // effectively changes. For example, BookFavorite with id "b1" and favorite true runs SET
    // book_id='b1', favorite=1 WHERE book_id='b1'.
    this.__updateAdapterOfBookFavoriteAsBook = new EntityDeletionOrUpdateAdapter<BookFavorite>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `books` SET `book_id` = ?,`favorite` = ? WHERE `book_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookFavorite value) {
        if (value.book_id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.book_id);
        }
        final int _tmp;
        // The boolean is stored as 1 or 0, matching the non-zero test the readers apply.
        _tmp = value.favorite ? 1 : 0;
        stmt.bindLong(2, _tmp);
        if (value.book_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.book_id);
        }
      }
    };
  }

  /**
   * Appends to each list in _map, in place, the pages linked to its key; lists for ids with no
   * linked pages stay empty. When the map has more keys than one statement can bind, the method
   * calls itself on smaller batches.
   */
  public final void __fetchRelationshippagesAscomTornelixPigmentDbModelsPage(
      final ArrayMap<String, ArrayList<Page>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // For example, with a limit of 999 and 2100 keys, batches of 999, 999 and 102 each go to a
    // recursive call; exactly 999 keys skip batching. The batch maps hold the same list objects,
    // so results land in _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Fetch in batches that stay within the bind parameter limit
      ArrayMap<String, ArrayList<Page>> _tmpInnerMap = new ArrayMap<String, ArrayList<Page>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshippagesAscomTornelixPigmentDbModelsPage(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<Page>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch. When the key count is an exact multiple of the limit,
      // _tmpIndex is already 0 here and nothing more is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshippagesAscomTornelixPigmentDbModelsPage(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `pages`.`page_id` AS `page_id`,`pages`.`sort` AS `sort`,`pages`.`free` AS `free`,`pages`.`asset` AS `asset`,`pages`.`thumb` AS `thumb`,`pages`.`hero` AS `hero`,`pages`.`creation_date` AS `creation_date`,_junction.`bookId` FROM `pages_books` AS _junction INNER JOIN `pages` ON (_junction.`pageId` = `pages`.`page_id`) WHERE _junction.`bookId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one ? per key, so three keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind indexes start at 1 and follow the key set's iteration order; a null key is bound as
    // NULL.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The junction bookId is the eighth selected column, at zero-based index 7, and it names the
      // map entry each page row belongs to.
      final int _itemKeyIndex = 7;
      // getColumnIndex returns -1 for a missing column, and each field below then falls back to
      // null, 0 or false instead of failing.
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndex(_cursor, "page_id");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndex(_cursor, "sort");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndex(_cursor, "free");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndex(_cursor, "asset");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndex(_cursor, "thumb");
      final int _cursorIndexOfHero = CursorUtil.getColumnIndex(_cursor, "hero");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndex(_cursor, "creation_date");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        final ArrayList<Page> _tmpRelation = _map.get(_tmpKey);
        // Rows whose bookId is not a key are skipped. A page linked to two keys gets a separate
        // Page object in each list.
        if (_tmpRelation != null) {
          final Page _item_1;
          final String _tmpPageId;
          if (_cursorIndexOfPageId == -1) {
            _tmpPageId = null;
          } else {
            _tmpPageId = _cursor.getString(_cursorIndexOfPageId);
          }
          final int _tmpSort;
          if (_cursorIndexOfSort == -1) {
            _tmpSort = 0;
          } else {
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          }
          final boolean _tmpFree;
          if (_cursorIndexOfFree == -1) {
            _tmpFree = false;
          } else {
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFree);
            _tmpFree = _tmp != 0;
          }
          final String _tmpAsset;
          if (_cursorIndexOfAsset == -1) {
            _tmpAsset = null;
          } else {
            _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
          }
          final String _tmpThumb;
          if (_cursorIndexOfThumb == -1) {
            _tmpThumb = null;
          } else {
            _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
          }
          final String _tmpHero;
          if (_cursorIndexOfHero == -1) {
            _tmpHero = null;
          } else {
            _tmpHero = _cursor.getString(_cursorIndexOfHero);
          }
          _item_1 = new Page(_tmpPageId,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero);
          // When the creation_date column is absent, setCreationDate is not called at all.
          if (_cursorIndexOfCreationDate != -1) {
            final Long _tmpCreationDate;
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _tmpCreationDate = null;
            } else {
              _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
            }
            _item_1.setCreationDate(__converters.dateFromTimestamp(_tmpCreationDate));
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  public Object getAllBooks(final Continuation<? super List<Book>> continuation) {
    // The statement has no parameters; the callable releases it after its single run.
    final String _sql = "SELECT * FROM books";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new CoroutineBookDao_Impl$3(this, _statement), continuation);
  }

  @Override
  public Object setBookFavorite(final BookFavorite bookFavorite, final Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the callable inside a transaction, as a suspending
    // call.
    return CoroutinesRoom.execute(__db, true, new CoroutineBookDao_Impl$2(this, bookFavorite), continuation);
  }

  @Override
  public Flow<List<BookWithPages>> loadBooksWithPagesForCategory(final String categoryId) {
    // Returns the books of one category, sorted by title. A null categoryId binds NULL, and since
    // = never matches NULL the flow emits empty lists.
    final String _sql = "SELECT books.* FROM books JOIN categories_books ON categories_books.bookId = books.book_id WHERE categories_books.categoryId = ? ORDER BY books.title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (categoryId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, categoryId);
    }
    // pages and pages_books are watched because the relation helper reads them, so a change to any
    // of these four tables reruns the query and emits a new list.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"pages_books", "pages", "books", "categories_books"}, new CoroutineBookDao_Impl$4(this, _statement));
  }

  @Override
  protected Flow<List<BookWithPage>> getReleasedDailyBookPages(final long todayEpochMilli) {
    // Worked example: with dailiesMonth M, the page with sort 0 passes once todayEpochMilli is at
    // least M + 43200000, and the page with sort 2 once it is at least M + 43200000 + 172800000.
    // Results list the newest month first and the highest sort first within it.
    final String _sql = "SELECT books.*, pages.page_id AS page_page_id, pages.sort AS page_sort, pages.free AS page_free, pages.asset AS page_asset, pages.thumb AS page_thumb, pages.hero AS page_hero, pages.creation_date AS page_creation_date FROM books JOIN pages_books ON pages_books.bookId = books.book_id JOIN pages ON pages.page_id = pages_books.pageId WHERE books.type = 'dailies' AND books.dailiesMonth + 43200000 + pages.sort * 86400000 <= ? ORDER BY books.dailiesMonth DESC, pages.sort DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, todayEpochMilli);
    // No transaction is requested, and the watched tables are exactly the three the query joins.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"books", "pages_books", "pages"}, new CoroutineBookDao_Impl$5(this, _statement));
  }
}
