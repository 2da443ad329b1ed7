/*
 * Describes the local page table and converts its rows in both directions: Marshal fills
 * ContentValues for writes, Mapper builds a page from a Cursor by column position, and Factory
 * builds the SQL statements and the mappers that read their results. Callers supply a Creator, so
 * the mappers build whatever page and book types the caller chooses. The book query joins page to
 * book, and Get_by_book_idMapper splits each joined row into a page and a book. Both mappers need
 * the page columns to come back in the order _id, book, thumb, asset, free, sort.
 */
package com.tornelix.pigment.data.source.local;

import android.content.ContentValues;
import android.database.Cursor;

import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

public interface LocalPageModel {
  String TABLE_NAME = "page";

  String _ID = "_id";

  String BOOK = "book";

  String THUMB = "thumb";

  String ASSET = "asset";

  String FREE = "free";

  String SORT = "sort";

  /**
   * Unique id.
   */
  String _id();

  /**
   * Reference to book id.
   */
  String book();

  /**
   * Path to the thumbnail.
   */
  String thumb();

  /**
   * Path to the asset.
   */
  String asset();

  /**
   * Whether the page is free.
   */
  boolean free();

  /**
   * The order in the book.
   */
  int sort();

  interface Creator<T extends LocalPageModel> {
    T create(String _id, String book, String thumb, String asset, boolean free, int sort);
  }

  /**
   * Collects column values for an insert or update; each setter writes one column and returns this
   * so calls chain, and setting a column again replaces its earlier value.
   */
  final class Marshal {
    protected final ContentValues contentValues = new ContentValues();

    /**
     * With a null copy the values start empty, so only the columns set afterwards are written.
     */
    Marshal(LocalPageModel copy) {
      if (copy != null) {
        _id(copy._id());
        book(copy.book());
        thumb(copy.thumb());
        asset(copy.asset());
        free(copy.free());
        sort(copy.sort());
      }
    }

    public ContentValues asContentValues() {
      return contentValues;
    }

    public Marshal _id(String _id) {
      contentValues.put(LocalPageModel._ID, _id);
      return this;
    }

    public Marshal book(String book) {
      contentValues.put(LocalPageModel.BOOK, book);
      return this;
    }

    public Marshal thumb(String thumb) {
      contentValues.put(LocalPageModel.THUMB, thumb);
      return this;
    }

    public Marshal asset(String asset) {
      contentValues.put(LocalPageModel.ASSET, asset);
      return this;
    }

    public Marshal free(boolean free) {
      // Stored as 1 or 0, which is what the free = 1 filter and the == 1 checks in the mappers
      // read.
      contentValues.put(LocalPageModel.FREE, free ? 1 : 0);
      return this;
    }

    public Marshal sort(int sort) {
      contentValues.put(LocalPageModel.SORT, sort);
      return this;
    }
  }

  /**
   * Reads one page row by position, so it fits any query whose first six columns are the page
   * columns in table order.
   */
  final class Mapper<T extends LocalPageModel> implements RowMapper<T> {
    private final Factory<T> localPageModelFactory;

    public Mapper(Factory<T> localPageModelFactory) {
      this.localPageModelFactory = localPageModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      // Any stored free value other than 1 reads back as false.
      return localPageModelFactory.creator.create(
          cursor.getString(0),
          cursor.getString(1),
          cursor.getString(2),
          cursor.getString(3),
          cursor.getInt(4) == 1,
          cursor.getInt(5)
      );
    }
  }

  final class Factory<T extends LocalPageModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    /**
     * Both random-page mappers are the plain page mapper, because each random query returns whole
     * page rows.
     */
    public Mapper<T> get_random_pageMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> get_random_free_pageMapper() {
      return new Mapper<T>(this);
    }

    public <T2 extends LocalBookModel, R extends Get_by_book_idModel<T, T2>> Get_by_book_idMapper<T, T2, R> get_by_book_idMapper(
        Get_by_book_idCreator<T, T2, R> get_by_book_idCreator,
        LocalBookModel.Factory<T2> localBookModelFactory) {
      return new Get_by_book_idMapper<T, T2, R>(get_by_book_idCreator, this, localBookModelFactory);
    }

    /**
     * The inner query picks one random _id and the outer query returns that full row; an empty
     * table gives no row.
     */
    public SqlDelightStatement get_random_page() {
      String sql = ""
          + "SELECT *\n"
          + "FROM page\n"
          + "WHERE _id IN (SELECT _id FROM page ORDER BY RANDOM() LIMIT 1)";
      return new SqlDelightStatement(sql,
          new String[0],
          Collections.singleton(TABLE_NAME)
      );
    }

    /**
     * Draws only from pages with free = 1, so it returns no row when no page is free.
     */
    public SqlDelightStatement get_random_free_page() {
      String sql = ""
          + "SELECT *\n"
          + "FROM page\n"
          + "WHERE _id IN (SELECT _id FROM page WHERE free = 1 ORDER BY RANDOM() LIMIT 1)";
      return new SqlDelightStatement(sql,
          new String[0],
          Collections.singleton(TABLE_NAME)
      );
    }

    /**
     * Binds book_id as the numbered parameter ?1 instead of putting it into the SQL text; rows
     * come sorted by page.sort, and both page and book are listed as the tables the statement
     * reads.
     */
    public SqlDelightStatement get_by_book_id(String book_id) {
      List<String> _args = new ArrayList<String>();
      int _argIndex = 1;
      StringBuilder sqlBuilder = new StringBuilder();
      sqlBuilder.append(""
          + "SELECT *\n"
          + "FROM page\n"
          + "JOIN book ON page.book = book._id\n"
          + "WHERE book._id = ");
      // _argIndex starts at 1 because SQLite numbers parameters from 1; each placeholder added
      // must be matched by an _args entry in the same order.
      sqlBuilder.append('?').append(_argIndex++);
      _args.add(book_id);
      sqlBuilder.append(""
          + "\n"
          + "ORDER BY page.sort");
      return new SqlDelightStatement(sqlBuilder.toString(),
          _args.toArray(new String[_args.size()]),
          Collections.unmodifiableSet(new LinkedHashSet<String>(
              Arrays.asList(TABLE_NAME, "book")
          ))
      );
    }
  }

  /**
   * Columns 0 to 5 of a joined row become the page and columns 6 to 18 become the book, so the
   * select must put the page columns before the book columns.
   */
  final class Get_by_book_idMapper<T1 extends LocalPageModel, T2 extends LocalBookModel, T extends Get_by_book_idModel<T1, T2>> implements RowMapper<T> {
    private final Get_by_book_idCreator<T1, T2, T> creator;

    private final Factory<T1> localPageModelFactory;

    private final LocalBookModel.Factory<T2> localBookModelFactory;

    public Get_by_book_idMapper(Get_by_book_idCreator<T1, T2, T> get_by_book_idCreator,
        Factory<T1> localPageModelFactory,
        LocalBookModel.Factory<T2> localBookModelFactory) {
      this.creator = get_by_book_idCreator;
      this.localPageModelFactory = localPageModelFactory;
      this.localBookModelFactory = localBookModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      // Among the book columns, 14 to 17 may be null and are passed on as null, while 12, 13 and
      // 18 are flags that read true only when equal to 1.
      return creator.create(
        localPageModelFactory.creator.create(
          cursor.getString(0),
          cursor.getString(1),
          cursor.getString(2),
          cursor.getString(3),
          cursor.getInt(4) == 1,
          cursor.getInt(5)
        ),
        localBookModelFactory.creator.create(
          cursor.getString(6),
          cursor.getString(7),
          cursor.getString(8),
          cursor.getString(9),
          cursor.getString(10),
          cursor.getString(11),
          cursor.getInt(12) == 1,
          cursor.getInt(13) == 1,
          cursor.isNull(14) ? null : cursor.getString(14),
          cursor.isNull(15) ? null : cursor.getString(15),
          cursor.isNull(16) ? null : cursor.getString(16),
          cursor.isNull(17) ? null : cursor.getInt(17),
          cursor.getInt(18) == 1
        )
      );
    }
  }

  interface Get_by_book_idCreator<T1 extends LocalPageModel, T2 extends LocalBookModel, T extends Get_by_book_idModel<T1, T2>> {
    T create(T1 page, T2 book);
  }

  interface Get_by_book_idModel<T1 extends LocalPageModel, T2 extends LocalBookModel> {
    T1 page();

    T2 book();
  }
}
