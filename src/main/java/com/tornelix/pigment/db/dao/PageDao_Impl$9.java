/*
 * Maps the first row of a prepared page query into a Page, or returns null when no row matches,
 * for the LiveData returned by PageDao_Impl.loadPageById. The invalidation tracker may call call()
 * again each time the pages table changes. For that reason each run closes its cursor but keeps
 * the bound statement, which is released only in finalize. Columns are resolved by name on every
 * run, and only the first row is read.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.tornelix.pigment.db.models.Page;

import java.util.Date;
import java.util.concurrent.Callable;

public class PageDao_Impl$9 implements Callable<Page> {
  public final PageDao_Impl dao;

  public final RoomSQLiteQuery statement;

  public PageDao_Impl$9(PageDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  /**
   * Release waits for garbage collection because every LiveData recomputation reuses this same
   * bound statement.
   */
  @Override
  public void finalize() {
    statement.release();
  }

  public Page call() throws Exception {
    Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfHero = CursorUtil.getColumnIndexOrThrow(_cursor, "hero");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      final Page _result;
      // An empty cursor, such as for a page_id that does not exist, makes the result null, and the
      // LiveData emits that null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFree);
        // The stored integer becomes true for any nonzero value.
        _tmpFree = _tmp != 0;
        final String _tmpAsset;
        _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        final String _tmpHero;
        _tmpHero = _cursor.getString(_cursorIndexOfHero);
        _result = new Page(_tmpId,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero);
        final Date _tmpCreationDate;
        final Long _tmp_1;
        // An explicit NULL check hands the converter null instead of a numeric read of a NULL
        // column.
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        _tmpCreationDate = dao.__converters.dateFromTimestamp(_tmp_1);
        _result.setCreationDate(_tmpCreationDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
