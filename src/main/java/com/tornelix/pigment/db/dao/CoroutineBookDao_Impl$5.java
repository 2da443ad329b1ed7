/*
 * Reads a flat join of books and pages into one BookWithPage per row, for the daily-pages flow.
 * Each row carries the book's columns under their own names and the page's columns under
 * page_-prefixed aliases. call builds a Book and a Page from the same row independently, so a book
 * with three matching pages yields three items, each holding its own Book object. Either half
 * becomes null only when all of its columns are NULL. As in the pages-list reader, call keeps the
 * statement for repeated runs and leaves its release to finalize.
 */
package com.tornelix.pigment.db.dao;

import android.database.Cursor;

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
public class CoroutineBookDao_Impl$5 implements Callable<List<CoroutineBookDao.BookWithPage>> {
  public final CoroutineBookDao_Impl dao;

  public final RoomSQLiteQuery statement;

  public CoroutineBookDao_Impl$5(CoroutineBookDao_Impl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public List<CoroutineBookDao.BookWithPage> call() throws Exception {
    // A single forward pass is enough because every value needed is on the row itself and no
    // second query is made.
    final Cursor _cursor = DBUtil.query(dao.__db, statement, false, null);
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
      // Page columns are found only by their page_ aliases, so the query must alias each one this
      // way or getColumnIndexOrThrow fails. Without the prefix, pages.creation_date would share
      // its name with books.creation_date.
      final int _cursorIndexOfPageId = CursorUtil.getColumnIndexOrThrow(_cursor, "page_page_id");
      final int _cursorIndexOfAsset = CursorUtil.getColumnIndexOrThrow(_cursor, "page_asset");
      final int _cursorIndexOfHero_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "page_hero");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "page_sort");
      final int _cursorIndexOfThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "page_thumb");
      final int _cursorIndexOfCreationDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "page_creation_date");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "page_free");
      // One item is added per row, so the list length equals the row count, and an empty result
      // gives an empty list.
      final List<CoroutineBookDao.BookWithPage> _result = new ArrayList<CoroutineBookDao.BookWithPage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CoroutineBookDao.BookWithPage _item;
        final Book _tmpBook;
        // This uses the same all-NULL test as the pages-list reader: a single NULL book column
        // does not make the Book null.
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
          // A NULL dailiesMonth reaches the converter as a null Long, not as 0.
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
          // The Book is built from the seventeen row values first; its creation date comes from
          // the books column creation_date and is set just after.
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
        final Page _tmpPage;
        // The Page half is tested separately over all seven page columns, so a row with any
        // non-NULL page column still yields a Page.
        if (! (_cursor.isNull(_cursorIndexOfPageId) && _cursor.isNull(_cursorIndexOfAsset) && _cursor.isNull(_cursorIndexOfHero_1) && _cursor.isNull(_cursorIndexOfSort) && _cursor.isNull(_cursorIndexOfThumb) && _cursor.isNull(_cursorIndexOfCreationDate_1) && _cursor.isNull(_cursorIndexOfFree))) {
          final String _tmpPage_id;
          _tmpPage_id = _cursor.getString(_cursorIndexOfPageId);
          final String _tmpAsset;
          _tmpAsset = _cursor.getString(_cursorIndexOfAsset);
          final String _tmpHero_1;
          _tmpHero_1 = _cursor.getString(_cursorIndexOfHero_1);
          final int _tmpSort;
          // Sort is read as a plain int; the daily query both gates and orders pages by this
          // value.
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfThumb);
          final boolean _tmpFree;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfFree);
          _tmpFree = _tmp_6 != 0;
          // The constructor order (id, sort, free, asset, thumb, hero) differs from the order the
          // columns are read, so keep arguments matched by name when editing.
          _tmpPage = new Page(_tmpPage_id,_tmpSort,_tmpFree,_tmpAsset,_tmpThumb,_tmpHero_1);
          final Long _tmpCreationDate_1;
          if (_cursor.isNull(_cursorIndexOfCreationDate_1)) {
            _tmpCreationDate_1 = null;
          } else {
            _tmpCreationDate_1 = _cursor.getLong(_cursorIndexOfCreationDate_1);
          }
          // The page's creation date comes from the page_creation_date alias, not from the book's
          // creation_date column read above.
          _tmpPage.setCreationDate(dao.__converters.dateFromTimestamp(_tmpCreationDate_1));
        }  else  {
          _tmpPage = null;
        }
        // Either part may be null, so anything consuming these items must check both.
        _item = new CoroutineBookDao.BookWithPage(_tmpBook,_tmpPage);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Only the cursor is closed; the statement stays bound for the next run.
      _cursor.close();
    }
  }

  @Override
  public void finalize() {
    // Releases the bound statement when this callable is collected, because call never does.
    statement.release();
  }
}
