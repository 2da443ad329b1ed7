/*
 * Describes a book row in a local SQLite store and converts between that row and Java objects in
 * both directions. Writes go through Marshal, which collects column values into ContentValues.
 * Reads go through Factory, whose methods build SqlDelightStatement queries and hand out row
 * mappers that call the caller's Creator to build objects. For joined results, a mapper rebuilds
 * the book from the first thirteen cursor columns and builds the join row and a category or page
 * from the columns after them. It then passes all three to a caller-supplied creator. Every mapper
 * reads by column position, so it must be paired with the query whose SELECT * yields those
 * columns in that order.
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

/**
 * The accessors follow the column order the mappers read by position: _id is cursor column 0 and
 * favorite is column 12.
 */
public interface LocalBookModel {
  public abstract String _id();

  public abstract String path();

  public abstract String title();

  public abstract String tile();

  public abstract String hero();

  public abstract String type();

  public abstract boolean isNew();

  public abstract boolean assemblyUpsell();

  public abstract String backdropColor();

  public abstract String authorHTML();

  public abstract String authorPhoto();

  /**
   * Boxed so a NULL column stays distinct from a number. The mappers keep NULL as null rather than
   * 0, and recent_books keeps only values above -1.
   */
  public abstract Integer recentPosition();

  public abstract boolean favorite();

  /**
   * Builds the values for an insert or update through chained calls. Each setter stores one column
   * under its name and returns the same Marshal, and setting a column twice keeps only the later
   * value.
   */
  public static final class Marshal {
    /**
     * Filled in place by every setter and returned as is by asContentValues, so setters called
     * after that call still change the returned object.
     */
    protected final ContentValues contentValues = new ContentValues();

    /**
     * Package-private, so only code in this package can create one. A non-null copy seeds all
     * thirteen columns, which the caller can then override one by one. With null the values start
     * empty, and only columns set afterwards are written.
     */
    Marshal(LocalBookModel copy) {
      if (copy != null) {
        _id(copy._id());
        path(copy.path());
        title(copy.title());
        tile(copy.tile());
        hero(copy.hero());
        type(copy.type());
        isNew(copy.isNew());
        assemblyUpsell(copy.assemblyUpsell());
        backdropColor(copy.backdropColor());
        authorHTML(copy.authorHTML());
        authorPhoto(copy.authorPhoto());
        recentPosition(copy.recentPosition());
        favorite(copy.favorite());
      }
    }

    /**
     * Returns the live field, not a snapshot.
     */
    public ContentValues asContentValues() {
      return contentValues;
    }

    public Marshal _id(String _id) {
      contentValues.put("_id", _id);
      return this;
    }

    public Marshal path(String path) {
      contentValues.put("path", path);
      return this;
    }

    public Marshal title(String title) {
      contentValues.put("title", title);
      return this;
    }

    public Marshal tile(String tile) {
      contentValues.put("tile", tile);
      return this;
    }

    public Marshal hero(String hero) {
      contentValues.put("hero", hero);
      return this;
    }

    public Marshal type(String type) {
      contentValues.put("type", type);
      return this;
    }

    /**
     * Booleans are stored as 1 or 0, the same values the mappers test with == 1 and that
     * favorite_books filters on.
     */
    public Marshal isNew(boolean isNew) {
      contentValues.put("isNew", isNew ? 1 : 0);
      return this;
    }

    public Marshal assemblyUpsell(boolean assemblyUpsell) {
      contentValues.put("assemblyUpsell", assemblyUpsell ? 1 : 0);
      return this;
    }

    public Marshal backdropColor(String backdropColor) {
      contentValues.put("backdropColor", backdropColor);
      return this;
    }

    public Marshal authorHTML(String authorHTML) {
      contentValues.put("authorHTML", authorHTML);
      return this;
    }

    public Marshal authorPhoto(String authorPhoto) {
      contentValues.put("authorPhoto", authorPhoto);
      return this;
    }

    /**
     * A null Integer is put as a null value, which the mappers read back as null through their
     * isNull check on column 11.
     */
    public Marshal recentPosition(Integer recentPosition) {
      contentValues.put("recentPosition", recentPosition);
      return this;
    }

    public Marshal favorite(boolean favorite) {
      contentValues.put("favorite", favorite ? 1 : 0);
      return this;
    }
  }

  /**
   * The caller supplies its own LocalBookModel type through this. Every mapper passes the thirteen
   * cursor columns 0 to 12 in this parameter order, so this order must match the table's column
   * order.
   */
  public interface Creator<T extends LocalBookModel> {
    T create(String _id, String path, String title, String tile, String hero, String type,
        boolean isNew, boolean assemblyUpsell, String backdropColor, String authorHTML,
        String authorPhoto, Integer recentPosition, boolean favorite);
  }

  /**
   * Maps a cursor row holding only the book table's columns, such as a simple_book_by_id row,
   * using the creator stored in the given factory.
   */
  public static final class Mapper<T extends LocalBookModel> implements RowMapper<T> {
    private final Factory<T> localBookModelFactory;

    public Mapper(Factory<T> localBookModelFactory) {
      this.localBookModelFactory = localBookModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      // A boolean is true only when the stored int is exactly 1, so a stored 2 reads as false.
      // Columns 8 to 11 are checked with isNull first, which keeps a NULL recentPosition as null
      // instead of 0.
      return localBookModelFactory.creator.create(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1, cursor.getInt(7) == 1, cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getInt(11), cursor.getInt(12) == 1);
    }
  }

  /**
   * One row of the all_books join: the book, its categories_books link and the linked category,
   * each built from its own slice of the same cursor row.
   */
  public interface All_booksModel<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel> {
    T1 book();

    T2 categories_books();

    T3 category();
  }

  public interface All_booksCreator<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel, T extends All_booksModel<T1, T2, T3>> {
    T create(T1 book, T2 categories_books, T3 category);
  }

  /**
   * Holds the book factory that created it plus the two other factories, so that one cursor row
   * can be split into three objects and combined by the caller's creator.
   */
  public static final class All_booksMapper<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel, T extends All_booksModel<T1, T2, T3>> implements RowMapper<T> {
    private final Factory<T1> localBookModelFactory;

    private final LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory;

    private final LocalCategoryModel.Factory<T3> localCategoryModelFactory;

    private final All_booksCreator<T1, T2, T3, T> creator;

    public All_booksMapper(All_booksCreator<T1, T2, T3, T> creator, Factory<T1> localBookModelFactory, LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory, LocalCategoryModel.Factory<T3> localCategoryModelFactory) {
      this.creator = creator;
      this.localBookModelFactory = localBookModelFactory;
      this.localCategoryJoinLocalBookModelFactory = localCategoryJoinLocalBookModelFactory;
      this.localCategoryModelFactory = localCategoryModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      // Columns 0 to 12 are the book, 13 and 14 the two categories_books columns, and 15 to 17 the
      // category as two strings and an int. The query uses SELECT *, so this layout holds only
      // while the three tables keep their column counts and order.
      return creator.create(localBookModelFactory.creator.create(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1, cursor.getInt(7) == 1, cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getInt(11), cursor.getInt(12) == 1), localCategoryJoinLocalBookModelFactory.creator.create(cursor.getString(13), cursor.getString(14)), localCategoryModelFactory.creator.create(cursor.getString(15), cursor.getString(16), cursor.getInt(17)));
    }
  }

  public interface Book_by_idModel<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel> {
    T1 book();

    T2 categories_books();

    T3 category();
  }

  public interface Book_by_idCreator<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel, T extends Book_by_idModel<T1, T2, T3>> {
    T create(T1 book, T2 categories_books, T3 category);
  }

  /**
   * Reads the same column layout as All_booksMapper but yields Book_by_idModel results.
   */
  public static final class Book_by_idMapper<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel, T extends Book_by_idModel<T1, T2, T3>> implements RowMapper<T> {
    private final Factory<T1> localBookModelFactory;

    private final LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory;

    private final LocalCategoryModel.Factory<T3> localCategoryModelFactory;

    private final Book_by_idCreator<T1, T2, T3, T> creator;

    public Book_by_idMapper(Book_by_idCreator<T1, T2, T3, T> creator, Factory<T1> localBookModelFactory, LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory, LocalCategoryModel.Factory<T3> localCategoryModelFactory) {
      this.creator = creator;
      this.localBookModelFactory = localBookModelFactory;
      this.localCategoryJoinLocalBookModelFactory = localCategoryJoinLocalBookModelFactory;
      this.localCategoryModelFactory = localCategoryModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      // A book in two categories gives two rows, so the same book fields arrive twice, each time
      // with a different link and category.
      return creator.create(localBookModelFactory.creator.create(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1, cursor.getInt(7) == 1, cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getInt(11), cursor.getInt(12) == 1), localCategoryJoinLocalBookModelFactory.creator.create(cursor.getString(13), cursor.getString(14)), localCategoryModelFactory.creator.create(cursor.getString(15), cursor.getString(16), cursor.getInt(17)));
    }
  }

  public interface Recent_booksModel<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel> {
    T1 book();

    T2 categories_books();

    T3 category();
  }

  public interface Recent_booksCreator<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel, T extends Recent_booksModel<T1, T2, T3>> {
    T create(T1 book, T2 categories_books, T3 category);
  }

  /**
   * Reads recent_books rows with the same eighteen-column layout as All_booksMapper.
   */
  public static final class Recent_booksMapper<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel, T extends Recent_booksModel<T1, T2, T3>> implements RowMapper<T> {
    private final Factory<T1> localBookModelFactory;

    private final LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory;

    private final LocalCategoryModel.Factory<T3> localCategoryModelFactory;

    private final Recent_booksCreator<T1, T2, T3, T> creator;

    public Recent_booksMapper(Recent_booksCreator<T1, T2, T3, T> creator, Factory<T1> localBookModelFactory, LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory, LocalCategoryModel.Factory<T3> localCategoryModelFactory) {
      this.creator = creator;
      this.localBookModelFactory = localBookModelFactory;
      this.localCategoryJoinLocalBookModelFactory = localCategoryJoinLocalBookModelFactory;
      this.localCategoryModelFactory = localCategoryModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      return creator.create(localBookModelFactory.creator.create(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1, cursor.getInt(7) == 1, cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getInt(11), cursor.getInt(12) == 1), localCategoryJoinLocalBookModelFactory.creator.create(cursor.getString(13), cursor.getString(14)), localCategoryModelFactory.creator.create(cursor.getString(15), cursor.getString(16), cursor.getInt(17)));
    }
  }

  public interface Favorite_booksModel<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel> {
    T1 book();

    T2 categories_books();

    T3 category();
  }

  public interface Favorite_booksCreator<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel, T extends Favorite_booksModel<T1, T2, T3>> {
    T create(T1 book, T2 categories_books, T3 category);
  }

  /**
   * Reads favorite_books rows with the same eighteen-column layout as All_booksMapper.
   */
  public static final class Favorite_booksMapper<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalCategoryModel, T extends Favorite_booksModel<T1, T2, T3>> implements RowMapper<T> {
    private final Factory<T1> localBookModelFactory;

    private final LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory;

    private final LocalCategoryModel.Factory<T3> localCategoryModelFactory;

    private final Favorite_booksCreator<T1, T2, T3, T> creator;

    public Favorite_booksMapper(Favorite_booksCreator<T1, T2, T3, T> creator, Factory<T1> localBookModelFactory, LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory, LocalCategoryModel.Factory<T3> localCategoryModelFactory) {
      this.creator = creator;
      this.localBookModelFactory = localBookModelFactory;
      this.localCategoryJoinLocalBookModelFactory = localCategoryJoinLocalBookModelFactory;
      this.localCategoryModelFactory = localCategoryModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      return creator.create(localBookModelFactory.creator.create(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1, cursor.getInt(7) == 1, cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getInt(11), cursor.getInt(12) == 1), localCategoryJoinLocalBookModelFactory.creator.create(cursor.getString(13), cursor.getString(14)), localCategoryModelFactory.creator.create(cursor.getString(15), cursor.getString(16), cursor.getInt(17)));
    }
  }

  /**
   * One row of books_for_category: the book, its link row and one page of that book, rather than a
   * category.
   */
  public interface Books_for_categoryModel<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalPageModel> {
    T1 book();

    T2 categories_books();

    T3 page();
  }

  public interface Books_for_categoryCreator<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalPageModel, T extends Books_for_categoryModel<T1, T2, T3>> {
    T create(T1 book, T2 categories_books, T3 page);
  }

  public static final class Books_for_categoryMapper<T1 extends LocalBookModel, T2 extends LocalCategoryJoinLocalBookModel, T3 extends LocalPageModel, T extends Books_for_categoryModel<T1, T2, T3>> implements RowMapper<T> {
    private final Factory<T1> localBookModelFactory;

    private final LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory;

    private final LocalPageModel.Factory<T3> localPageModelFactory;

    private final Books_for_categoryCreator<T1, T2, T3, T> creator;

    public Books_for_categoryMapper(Books_for_categoryCreator<T1, T2, T3, T> creator, Factory<T1> localBookModelFactory, LocalCategoryJoinLocalBookModel.Factory<T2> localCategoryJoinLocalBookModelFactory, LocalPageModel.Factory<T3> localPageModelFactory) {
      this.creator = creator;
      this.localBookModelFactory = localBookModelFactory;
      this.localCategoryJoinLocalBookModelFactory = localCategoryJoinLocalBookModelFactory;
      this.localPageModelFactory = localPageModelFactory;
    }

    @Override
    public T map(Cursor cursor) {
      // After the book and the link, columns 15 to 20 are the page: four strings, a boolean that
      // is true only for exactly 1, and an int. This matches the table order book,
      // categories_books, page in the query's joins.
      return creator.create(localBookModelFactory.creator.create(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6) == 1, cursor.getInt(7) == 1, cursor.isNull(8) ? null : cursor.getString(8), cursor.isNull(9) ? null : cursor.getString(9), cursor.isNull(10) ? null : cursor.getString(10), cursor.isNull(11) ? null : cursor.getInt(11), cursor.getInt(12) == 1), localCategoryJoinLocalBookModelFactory.creator.create(cursor.getString(13), cursor.getString(14)), localPageModelFactory.creator.create(cursor.getString(15), cursor.getString(16), cursor.getString(17), cursor.getString(18), cursor.getInt(19) == 1, cursor.getInt(20)));
    }
  }

  /**
   * Entry point for reads. The creator is shared by every mapper this factory hands out, and each
   * statement method returns the SQL, its bound arguments and the set of tables it reads.
   */
  public static final class Factory<T extends LocalBookModel> {
    public final Creator<T> creator;

    public Factory(Creator<T> creator) {
      this.creator = creator;
    }

    /**
     * Inner joins drop a book that has no categories_books row, and a book linked to three
     * categories appears three times. All rows are sorted by title.
     */
    public SqlDelightStatement all_books() {
      String sql = ""
          + "SELECT *\n"
          + "FROM book\n"
          + "JOIN categories_books ON book._id = categories_books.book_id\n"
          + "join category ON category._id = categories_books.category_id\n"
          + "ORDER BY book.title ASC";
      // There are no arguments. The table set keeps its listed order through LinkedHashSet and is
      // wrapped so callers cannot change it.
      return new SqlDelightStatement(sql,
        new String[0], Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("book", "categories_books", "category"))));
    }

    /**
     * Looks up one book without joins, so the result fits Mapper's thirteen columns. For _id "b7"
     * the SQL ends in WHERE book._id=?1 and the argument array is {"b7"}.
     */
    public SqlDelightStatement simple_book_by_id(String _id) {
      List<String> args = new ArrayList<>();
      int argCount = 1;
      StringBuilder query = new StringBuilder();
      query.append(""
          + "SELECT *\n"
          + "FROM book\n"
          + "WHERE book._id=");
      // The id is bound as the numbered parameter ?1 instead of being pasted into the SQL text.
      // argCount starts at 1 to match SQLite's parameter numbering and would advance if another
      // parameter followed.
      query.append('?').append(argCount++);
      args.add(_id);

      String sql = query.toString();
      return new SqlDelightStatement(sql,
        args.toArray(new String[args.size()]), Collections.singleton("book"));
    }

    /**
     * Joined lookup by id. It returns one row per category of that book, and no rows at all when
     * the book has no category link, even if the book itself exists.
     */
    public SqlDelightStatement book_by_id(String _id) {
      List<String> args = new ArrayList<>();
      int argCount = 1;
      StringBuilder query = new StringBuilder();
      query.append(""
          + "SELECT *\n"
          + "FROM book\n"
          + "JOIN categories_books ON book._id = categories_books.book_id\n"
          + "JOIN category ON category._id = categories_books.category_id\n"
          + "WHERE book._id=");
      // The same ?1 binding as in simple_book_by_id, with the id as the only argument.
      query.append('?').append(argCount++);
      args.add(_id);

      String sql = query.toString();
      return new SqlDelightStatement(sql,
        args.toArray(new String[args.size()]), Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("book", "categories_books", "category"))));
    }

    /**
     * Only rows whose recentPosition is above -1 are kept. A NULL recentPosition also fails the
     * comparison, so both NULL and -1 leave a book out. Lower positions come first, for example 0
     * before 3, and each book still repeats once per category.
     */
    public SqlDelightStatement recent_books() {
      String sql = ""
          + "SELECT *\n"
          + "FROM book\n"
          + "JOIN categories_books ON book._id = categories_books.book_id\n"
          + "join category ON category._id = categories_books.category_id\n"
          + "WHERE recentPosition > -1\n"
          + "ORDER BY recentPosition ASC";
      return new SqlDelightStatement(sql,
        new String[0], Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("book", "categories_books", "category"))));
    }

    /**
     * Filters on the 1 that Marshal writes for a true favorite. Rows repeat per category and are
     * sorted by title, as in all_books.
     */
    public SqlDelightStatement favorite_books() {
      String sql = ""
          + "SELECT *\n"
          + "FROM book\n"
          + "JOIN categories_books ON book._id = categories_books.book_id\n"
          + "join category ON category._id = categories_books.category_id\n"
          + "WHERE favorite = 1\n"
          + "ORDER BY book.title ASC";
      return new SqlDelightStatement(sql,
        new String[0], Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("book", "categories_books", "category"))));
    }

    /**
     * Joins page on page.book, so each book in the category appears once per page, and a book
     * without pages is left out. The category table is not joined, so the table set names page
     * instead.
     */
    public SqlDelightStatement books_for_category(String category_id) {
      List<String> args = new ArrayList<>();
      int argCount = 1;
      StringBuilder query = new StringBuilder();
      query.append(""
          + "SELECT *\n"
          + "FROM book\n"
          + "JOIN categories_books ON book._id = categories_books.book_id\n"
          + "JOIN page ON page.book = book._id\n"
          + "WHERE categories_books.category_id = ");
      // The category id is bound as ?1, so an id containing quotes cannot change the SQL.
      query.append('?').append(argCount++);
      args.add(category_id);

      String sql = query.toString();
      return new SqlDelightStatement(sql,
        args.toArray(new String[args.size()]), Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("book", "categories_books", "page"))));
    }

    /**
     * Passes this factory as the book factory, so the mapper builds books with this factory's
     * creator.
     */
    public <T1 extends LocalCategoryJoinLocalBookModel, T2 extends LocalCategoryModel, R extends All_booksModel<T, T1, T2>> All_booksMapper<T, T1, T2, R> all_booksMapper(All_booksCreator<T, T1, T2, R> creator, LocalCategoryJoinLocalBookModel.Factory<T1> localCategoryJoinLocalBookModelFactory, LocalCategoryModel.Factory<T2> localCategoryModelFactory) {
      return new All_booksMapper<>(creator, this, localCategoryJoinLocalBookModelFactory, localCategoryModelFactory);
    }

    /**
     * Reuses the plain Mapper, since simple_book_by_id selects only the book table's columns.
     */
    public Mapper<T> simple_book_by_idMapper() {
      return new Mapper<>(this);
    }

    /**
     * Pair only with book_by_id, whose eighteen-column layout this mapper assumes.
     */
    public <T1 extends LocalCategoryJoinLocalBookModel, T2 extends LocalCategoryModel, R extends Book_by_idModel<T, T1, T2>> Book_by_idMapper<T, T1, T2, R> book_by_idMapper(Book_by_idCreator<T, T1, T2, R> creator, LocalCategoryJoinLocalBookModel.Factory<T1> localCategoryJoinLocalBookModelFactory, LocalCategoryModel.Factory<T2> localCategoryModelFactory) {
      return new Book_by_idMapper<>(creator, this, localCategoryJoinLocalBookModelFactory, localCategoryModelFactory);
    }

    /**
     * Pair only with recent_books. Its rows use the same layout, but results are typed as
     * Recent_booksModel.
     */
    public <T1 extends LocalCategoryJoinLocalBookModel, T2 extends LocalCategoryModel, R extends Recent_booksModel<T, T1, T2>> Recent_booksMapper<T, T1, T2, R> recent_booksMapper(Recent_booksCreator<T, T1, T2, R> creator, LocalCategoryJoinLocalBookModel.Factory<T1> localCategoryJoinLocalBookModelFactory, LocalCategoryModel.Factory<T2> localCategoryModelFactory) {
      return new Recent_booksMapper<>(creator, this, localCategoryJoinLocalBookModelFactory, localCategoryModelFactory);
    }

    /**
     * Pair only with favorite_books, which yields the book, link and category columns this mapper
     * reads.
     */
    public <T1 extends LocalCategoryJoinLocalBookModel, T2 extends LocalCategoryModel, R extends Favorite_booksModel<T, T1, T2>> Favorite_booksMapper<T, T1, T2, R> favorite_booksMapper(Favorite_booksCreator<T, T1, T2, R> creator, LocalCategoryJoinLocalBookModel.Factory<T1> localCategoryJoinLocalBookModelFactory, LocalCategoryModel.Factory<T2> localCategoryModelFactory) {
      return new Favorite_booksMapper<>(creator, this, localCategoryJoinLocalBookModelFactory, localCategoryModelFactory);
    }

    /**
     * Pair only with books_for_category. This mapper reads page columns at 15 to 20, and any query
     * that puts category columns there would be read wrongly.
     */
    public <T1 extends LocalCategoryJoinLocalBookModel, T2 extends LocalPageModel, R extends Books_for_categoryModel<T, T1, T2>> Books_for_categoryMapper<T, T1, T2, R> books_for_categoryMapper(Books_for_categoryCreator<T, T1, T2, R> creator, LocalCategoryJoinLocalBookModel.Factory<T1> localCategoryJoinLocalBookModelFactory, LocalPageModel.Factory<T2> localPageModelFactory) {
      return new Books_for_categoryMapper<>(creator, this, localCategoryJoinLocalBookModelFactory, localPageModelFactory);
    }
  }
}
