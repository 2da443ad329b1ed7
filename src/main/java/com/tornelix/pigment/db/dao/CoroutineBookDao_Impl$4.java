/*
 * Builds, from one query over books, a list that pairs each book row with all pages linked to it.
 * call walks the same cursor twice. The first pass gathers the distinct book_id values as keys of
 * a map of empty page lists. The DAO's relation helper then fills those lists with batched
 * lookups, and the second pass builds the Book for each row and attaches its list. call does not
 * release the statement, so the same bound query can run each time the callable is invoked;
 * release happens only when this object is finalized.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tornelix.pigment.db.models.Book;
import com.tornelix.pigment.db.models.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class CoroutineBookDao_Impl$4 implements Callable<List<CoroutineBookDao.BookWithPages>> {
  public final CoroutineBookDao_Impl dao;

  /**
   * Bound by the caller. call leaves it unreleased so repeated runs reuse it.
   */
  public final RoomSQLiteQuery statement;

  public CoroutineBookDao_Impl$4(CoroutineBookDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<CoroutineBookDao.BookWithPages> call() throws Exception {
    // Passes true for the copy flag. The cursor is rewound below and read a second time.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, true, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTile = CursorUtil.getColumnIndexOrThrow(_cursor, "tile");
      final int _cursorIndexOfBackdropColor = CursorUtil.getColumnIndexOrThrow(_cursor, "backdropColor");
      final int _cursorIndexOfHero = CursorUtil.getColumnIndexOrThrow(_cursor, "book_hero");
      final int _cursorIndexOfAssemblyUpsell = CursorUtil.getColumnIndexOrThrow(_cursor, "assemblyUpsell");
      final int _cursorIndexOfDailiesMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "dailiesMonth");
      final int _cursorIndexOfAuthorPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "authorPhoto");
      final int _cursorIndexOfAuthorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "authorDescription");
      final int _cursorIndexOfAuthorHTML = CursorUtil.getColumnIndexOrThrow(_cursor, "authorHTML");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfIsNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfAllPagesFree = CursorUtil.getColumnIndexOrThrow(_cursor, "allPagesFree");
      final int _cursorIndexOfCanOverrideFree = CursorUtil.getColumnIndexOrThrow(_cursor, "canOverrideFree");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      // Keys are book ids and each value collects that book's pages. The relation helper reads
      // keys and values by index when it splits large maps into batches.
      final ArrayMap<String, ArrayList<Page>> _collectionPages = new ArrayMap<String, ArrayList<Page>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfBookId);
        // Duplicate book ids share one list, so a book that appears on two rows gets the same page
        // list object on both.
        ArrayList<Page> _tmpPagesCollection = _collectionPages.get(_tmpKey);
        if (_tmpPagesCollection == null) {
          _tmpPagesCollection = new ArrayList<Page>();
          _collectionPages.put(_tmpKey, _tmpPagesCollection);
        }
      }
      // Rewinds to before the first row so the second loop's first moveToNext lands on row 0.
      // Without this, the second loop would see no rows.
      _cursor.moveToPosition(-1);
      // Must run between the two passes. It fills the lists in place, and the second pass hands
      // those same lists to the results.
      dao.__fetchRelationshippagesAscomTornelixPigmentDbModelsPage(_collectionPages);
      final List<CoroutineBookDao.BookWithPages> _result = new ArrayList<CoroutineBookDao.BookWithPages>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoroutineBookDao.BookWithPages _item;
        final Book _tmpBook;
        // A null Book comes only from a row where every book column, creation_date included, is
        // NULL. A row with just some NULL columns still builds a Book.
        if (! (_cursor.isNull(_cursorIndexOfBookId) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfPath) && _cursor.isNull(_cursorIndexOfTile) && _cursor.isNull(_cursorIndexOfBackdropColor) && _cursor.isNull(_cursorIndexOfHero) && _cursor.isNull(_cursorIndexOfAssemblyUpsell) && _cursor.isNull(_cursorIndexOfDailiesMonth) && _cursor.isNull(_cursorIndexOfAuthorPhoto) && _cursor.isNull(_cursorIndexOfAuthorDescription) && _cursor.isNull(_cursorIndexOfAuthorHTML) && _cursor.isNull(_cursorIndexOfProductId) && _cursor.isNull(_cursorIndexOfIsNew) && _cursor.isNull(_cursorIndexOfAllPagesFree) && _cursor.isNull(_cursorIndexOfCanOverrideFree) && _cursor.isNull(_cursorIndexOfFavorite) && _cursor.isNull(_cursorIndexOfCreationDate))) {
          final String _tmpBookId;
          _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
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
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAssemblyUpsell);
          _tmpAssemblyUpsell = _tmp != 0;
          final Date _tmpDailiesMonth;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfDailiesMonth);
          }
          _tmpDailiesMonth = dao.__converters.dateFromTimestamp(_tmp_1);
          final String _tmpAuthorPhoto;
          _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
          final String _tmpAuthorDescription;
          _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
          final String _tmpAuthorHTML;
          _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
          final String _tmpProductId;
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
          final boolean _tmpIsNew;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsNew);
          _tmpIsNew = _tmp_2 != 0;
          final boolean _tmpAllPagesFree;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfAllPagesFree);
          _tmpAllPagesFree = _tmp_3 != 0;
          final boolean _tmpCanOverrideFree;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfCanOverrideFree);
          _tmpCanOverrideFree = _tmp_4 != 0;
          final boolean _tmpFavorite;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfFavorite);
          _tmpFavorite = _tmp_5 != 0;
          _tmpBook = new Book(_tmpBookId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
          final Long _tmpCreationDate;
          if (_cursor.isNull(_cursorIndexOfCreationDate)) {
            _tmpCreationDate = null;
          } else {
            _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
          }
          _tmpBook.setCreationDate(dao.__converters.dateFromTimestamp(_tmpCreationDate));
        }  else  {
          _tmpBook = null;
        }
        ArrayList<Page> _tmpPagesCollection_1;
        final String _tmpKey_1;
        // The key is read again from book_id. The fallback to a fresh empty list covers a key the
        // map lacks, so the pages value is never null.
        _tmpKey_1 = _cursor.getString(_cursorIndexOfBookId);
        _tmpPagesCollection_1 = _collectionPages.get(_tmpKey_1);
        if (_tmpPagesCollection_1 == null) {
          _tmpPagesCollection_1 = new ArrayList<Page>();
        }
        // For example, rows for books A and B where only A has two linked pages give [(A, [p1,
        // p2]), (B, [])].
        _item = new CoroutineBookDao.BookWithPages(_tmpBook,_tmpPagesCollection_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed here; the statement outlives the call.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // Releases the bound statement when this callable is collected, because call never does.
    statement.release();
  }
}
