/*
 * Reads every row the given query returns into Book objects, and serves as the Callable behind the
 * DAO's getAllBooks. Column indexes are looked up once by name. Each row is then copied into a
 * Book: its integer flags become booleans and its two timestamp columns pass through the DAO's
 * converter. The cursor is closed and the statement released when call ends, whether or not it
 * threw, so each instance serves a single call.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.tornelix.pigment.db.models.Book;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class CoroutineBookDao_Impl$3 implements Callable<List<Book>> {
  /**
   * The DAO supplies the database to query and the converter used for the timestamp columns.
   */
  public final CoroutineBookDao_Impl dao;

  /**
   * The caller acquires and binds this statement, and call takes it over: it releases the
   * statement in its finally block.
   */
  public final RoomSQLiteQuery statement;

  public CoroutineBookDao_Impl$3(CoroutineBookDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<Book> call() throws Exception {
    // No cancellation signal is passed, so once started the query is read to the end in one
    // forward pass.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      // getColumnIndexOrThrow fails the whole call if any of these names is missing from the
      // result, so the query must return every books column under exactly these names.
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
      // The list is sized to the row count, so it does not grow in the loop. An empty result gives
      // an empty list, never null.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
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
        // The flag columns hold integers and any non-zero value counts as true, so 1 or 2 give
        // true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfAssemblyUpsell);
        _tmpAssemblyUpsell = _tmp != 0;
        final Date _tmpDailiesMonth;
        final Long _tmp_1;
        // A SQL NULL is kept as a null Long instead of being read as 0, so the converter receives
        // null for a missing month rather than a timestamp of 0.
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
        // The constructor takes seventeen values in this fixed order. Creation date is not among
        // them, so it is set afterwards through setCreationDate.
        _item = new Book(_tmpBookId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
        final Long _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        _item.setCreationDate(dao.__converters.dateFromTimestamp(_tmpCreationDate));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both cleanup steps run even when mapping a row throws. Because the statement is released
      // here, an instance must not be called a second time.
      _cursor.close();
      statement.release();
    }
  }
}
