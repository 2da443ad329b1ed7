/*
 * Runs a prepared page query and turns every row of the cursor into a Page, returning them as a
 * list in cursor order. PageDao_Impl.loadPagesByIds hands an instance to the invalidation tracker.
 * The tracker can call call() again each time the pages table changes, so the bound statement is
 * reused across runs. Column positions are looked up by name on each run. Each row becomes a Page
 * from six columns, with creation_date converted through the DAO's shared converters.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.tornelix.pigment.db.models.Page;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class PageDao_Impl$10 implements Callable<List<Page>> {
  public final PageDao_Impl dao;

  public final RoomSQLiteQuery statement;

  public PageDao_Impl$10(PageDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  /**
   * The statement is released when this object is garbage collected, not after call(), because the
   * LiveData may rerun the same statement many times.
   */
  @Override
  public void finalize() {
    statement.release();
  }

  public List<Page> call() throws Exception {
    Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      // A column missing from the result makes this lookup throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "asset");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb");
      final int _cursorIndexOfHero = CursorUtil.getColumnIndexOrThrow(_cursor, "hero");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      // The list is presized from the row count, and an empty result gives an empty list, not
      // null.
      final List<Page> _result = new ArrayList<Page>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Page _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final boolean _tmpFree;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFree);
        // Any nonzero stored value counts as free, so 1 and 5 both give true and only 0 gives
        // false.
        _tmpFree = _tmp != 0;
        final String _tmpAsset;
        _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
        final String _tmpThumb;
        _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
        final String _tmpHero;
        _tmpHero = _cursor.getString(_cursorIndexOfHero);
        // The constructor takes only six columns, so creation_date is filled in afterwards through
        // the setter.
        _item = new Page(_tmpId,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero);
        final Date _tmpCreationDate;
        final Long _tmp_1;
        // NULL is checked explicitly so the converter receives a null Long instead of whatever
        // number the cursor would return for NULL.
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        _tmpCreationDate = dao.__converters.dateFromTimestamp(_tmp_1);
        _item.setCreationDate(_tmpCreationDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
