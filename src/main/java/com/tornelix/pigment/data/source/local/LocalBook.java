/*
 * Maps rows of the SQLDelight-generated book table to and from the app's Book type. A shared
 * Factory builds each LocalBook through from, and the five row mappers reuse it to read joined
 * query results into their AutoValue row types. marshal copies a Book into the generated Marshal
 * for writing, and asBook turns a stored row back into a Book.
 */
package com.tornelix.pigment.data.source.local;

import com.google.auto.value.AutoValue;
import com.tornelix.pigment.data.Book;
import com.squareup.sqldelight.RowMapper;

import java.util.ArrayList;
import java.util.List;

@AutoValue
abstract class LocalBook implements LocalBookModel {

  /**
   * The factory builds every LocalBook through from, so each row read gets its own empty, mutable
   * page list.
   */
  static final LocalBook.Factory<LocalBook> FACTORY = new LocalBook.Factory<>(LocalBook::from);

  /**
   * Each mapper reads the book columns through FACTORY and the joined columns through the other
   * factories, then wraps the results in the AutoValue row type; the next mappers follow the same
   * pattern.
   */
  static final RowMapper<LocalBook.BookById> BOOK_BY_ID_MAPPER =
      FACTORY.book_by_idMapper(AutoValue_LocalBook_BookById::new,
          LocalCategoryJoinLocalBook.FACTORY, LocalCategory.FACTORY);

  static final RowMapper<LocalBook.AllBooks> ALL_BOOKS_MAPPER =
      FACTORY.all_booksMapper(AutoValue_LocalBook_AllBooks::new,
          LocalCategoryJoinLocalBook.FACTORY, LocalCategory.FACTORY);

  /**
   * Unlike the other mappers, this query pairs a book with page rows rather than category rows, so
   * it takes LocalPage.FACTORY.
   */
  static final RowMapper<LocalBook.BooksForCategory> BOOKS_FOR_CATEGORY_MAPPER =
      FACTORY.books_for_categoryMapper(AutoValue_LocalBook_BooksForCategory::new,
          LocalCategoryJoinLocalBook.FACTORY, LocalPage.FACTORY);

  static final RowMapper<LocalBook.RecentBooks> RECENT_BOOKS_MAPPER =
      FACTORY.recent_booksMapper(AutoValue_LocalBook_RecentBooks::new,
          LocalCategoryJoinLocalBook.FACTORY, LocalCategory.FACTORY);

  static final RowMapper<LocalBook.FavoriteBooks> FAVORITE_BOOKS_MAPPER =
      FACTORY.favorite_booksMapper(AutoValue_LocalBook_FavoriteBooks::new,
          LocalCategoryJoinLocalBook.FACTORY, LocalCategory.FACTORY);

  /**
   * The parameters arrive in the order the generated creator passes the columns; a new ArrayList
   * is appended for pages, which is not a column.
   */
  private static LocalBook from(String _id, String path, String title, String tile, String hero,
      String type, boolean isNew, boolean assemblyUpsell, String backdropColor, String authorHTML,
      String authorPhoto, Integer recentPosition, boolean favorite) {

    return new AutoValue_LocalBook(_id, path, title, tile, hero, type, isNew, assemblyUpsell,
        backdropColor, authorHTML, authorPhoto, recentPosition, favorite, new ArrayList<>());
  }

  /**
   * Holds the list created in from, so it starts empty and contains only pages added after the row
   * is read.
   */
  public abstract List<LocalPage> pages();

  static Marshal marshal(Book book) {
    // Passing null starts the marshal with no earlier values, and the chained setters then copy
    // every column from the Book.
    return new Marshal(null)
        ._id(book.id())
        .title(book.title())
        .path(book.path())
        .tile(book.tile())
        .hero(book.hero())
        .type(book.type())
        .isNew(book.isNew())
        .assemblyUpsell(book.assemblyUpsell())
        .backdropColor(book.backdropColor())
        .authorHTML(book.authorHTML())
        .authorPhoto(book.authorPhoto())
        .recentPosition(book.recentPosition())
        .favorite(book.favorite());
  }

  @AutoValue
  abstract static class BookById
      implements Book_by_idModel<LocalBook, LocalCategoryJoinLocalBook, LocalCategory> {
  }

  @AutoValue
  abstract static class AllBooks
      implements All_booksModel<LocalBook, LocalCategoryJoinLocalBook, LocalCategory> {
  }

  @AutoValue
  abstract static class BooksForCategory
      implements Books_for_categoryModel<LocalBook, LocalCategoryJoinLocalBook, LocalPage> {
  }

  @AutoValue
  abstract static class RecentBooks
      implements Recent_booksModel<LocalBook, LocalCategoryJoinLocalBook, LocalCategory> {
  }

  @AutoValue
  abstract static class FavoriteBooks
      implements Favorite_booksModel<LocalBook, LocalCategoryJoinLocalBook, LocalCategory> {
  }

  /**
   * Categories always come back empty, and a null recentPosition becomes -1, so a row with no
   * recent position yields recentPosition -1 on the Book.
   */
  Book asBook() {
    return Book.builder()
        .id(_id())
        .path(path())
        .title(title())
        .tile(tile())
        .hero(hero())
        .isNew(isNew())
        .assemblyUpsell(assemblyUpsell())
        .tile(tile())
        .hero(hero())
        .type(type())
        .isNew(isNew())
        .assemblyUpsell(assemblyUpsell())
        .backdropColor(backdropColor())
        .authorHTML(authorHTML())
        .authorPhoto(authorPhoto())
        .categories(new ArrayList<>())
        .recentPosition(recentPosition() == null ? -1 : recentPosition())
        .favorite(favorite())
        .pages(LocalPage.toPageList(pages()))
        .build();
  }
}
