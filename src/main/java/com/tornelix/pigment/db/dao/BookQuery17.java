/*
 * Turns each row of the page-to-book join that getBooksForPageIds builds into a Book and returns
 * the list in cursor order. CoroutinesRoom.createFlow calls call again whenever books or
 * pages_books change, so the RoomSQLiteQuery stays bound and alive across runs and is released
 * only in finalize. The query selects books.*, so the result columns carry the books table's names
 * and the same by-name lookups as the other BookQuery classes apply. Dates come back through the
 * DAO's shared __converters.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.tornelix.pigment.db.models.Book;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public class BookQuery17 implements Callable<List<Book>> {
  /**
   * Source of the database handle and the date converter used on each emission.
   */
  public final BookDao_Impl dao;

  /**
   * Bound page-id query, reused unchanged by every emission of the Flow.
   */
  public final RoomSQLiteQuery statement;

  public BookQuery17(BookDao_Impl dao, RoomSQLiteQuery _statement) {
    this.dao = dao;
    this.statement = _statement;
  }

  @Override
  public List<Book> call() throws Exception {
    // Runs the join on the DAO's database with no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
    try {
      // Because the query selects books.*, no pages_books column reaches the cursor and the books
      // names resolve directly; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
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
      final int _cursorIndexOfNew = CursorUtil.getColumnIndexOrThrow(_cursor, "isNew");
      final int _cursorIndexOfAllPagesFree = CursorUtil.getColumnIndexOrThrow(_cursor, "allPagesFree");
      final int _cursorIndexOfCanOverrideFree = CursorUtil.getColumnIndexOrThrow(_cursor, "canOverrideFree");
      final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
      final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
      // Sized to the row count, which DISTINCT in the query already reduced to one row per book.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAssemblyUpsell);
        // Nonzero reads as true, so a stored 1 gives true and a stored 0 gives false.
        _tmpAssemblyUpsell = _tmp != 0;
        final Long _tmpDailiesMonth;
        // NULL must be caught before getLong, which would return 0 and produce a date rather than
        // null.
        if (_cursor.isNull(_cursorIndexOfDailiesMonth)) {
          _tmpDailiesMonth = null;
        } else {
          _tmpDailiesMonth = _cursor.getLong(_cursorIndexOfDailiesMonth);
        }
        final Date _tmpDailiesMonth_1;
        _tmpDailiesMonth_1 = dao.__converters.dateFromTimestamp(_tmpDailiesMonth);
        final String _tmpAuthorPhoto;
        _tmpAuthorPhoto = _cursor.getString(_cursorIndexOfAuthorPhoto);
        final String _tmpAuthorDescription;
        _tmpAuthorDescription = _cursor.getString(_cursorIndexOfAuthorDescription);
        final String _tmpAuthorHTML;
        _tmpAuthorHTML = _cursor.getString(_cursorIndexOfAuthorHTML);
        final String _tmpProductId;
        _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        final boolean _tmpIsNew;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNew);
        _tmpIsNew = _tmp_1 != 0;
        final boolean _tmpAllPagesFree;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllPagesFree);
        _tmpAllPagesFree = _tmp_2 != 0;
        final boolean _tmpCanOverrideFree;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfCanOverrideFree);
        _tmpCanOverrideFree = _tmp_3 != 0;
        final boolean _tmpFavorite;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFavorite);
        _tmpFavorite = _tmp_4 != 0;
        // The positional order here must match the Book constructor; the creation date follows
        // separately.
        _item = new Book(_tmpId,_tmpTitle,_tmpType,_tmpPath,_tmpTile,_tmpBackdropColor,_tmpHero,_tmpAssemblyUpsell,_tmpDailiesMonth_1,_tmpAuthorPhoto,_tmpAuthorDescription,_tmpAuthorHTML,_tmpProductId,_tmpIsNew,_tmpAllPagesFree,_tmpCanOverrideFree,_tmpFavorite);
        final Long _tmpCreationDate;
        if (_cursor.isNull(_cursorIndexOfCreationDate)) {
          _tmpCreationDate = null;
        } else {
          _tmpCreationDate = _cursor.getLong(_cursorIndexOfCreationDate);
        }
        final Date _tmpCreationDate_1;
        _tmpCreationDate_1 = dao.__converters.dateFromTimestamp(_tmpCreationDate);
        // The date is set through the setter because the constructor has no slot for it.
        _item.setCreationDate(_tmpCreationDate_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a lookup or conversion throws partway
      // through the rows.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // The statement outlives any single call because the Flow reruns the query after each table
    // change.
    statement.release();
  }
}
