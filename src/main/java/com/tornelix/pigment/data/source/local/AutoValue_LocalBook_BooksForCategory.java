/*
 * Combines a book, one category-to-book link row and a single page into an immutable triple, with
 * a null for any of them rejected at construction. equals checks the three parts pairwise through
 * their own equals, and hashCode mixes their hashes in the same order, keeping equal triples on
 * equal hashes.
 */
package com.tornelix.pigment.data.source.local;

final class AutoValue_LocalBook_BooksForCategory extends LocalBook.BooksForCategory {
  private final LocalBook book;
  private final LocalCategoryJoinLocalBook categories_books;
  /**
   * A page, not a category, is the third part here, so equality and hashing depend on LocalPage's
   * own equals and hashCode.
   */
  private final LocalPage page;

  AutoValue_LocalBook_BooksForCategory(
      LocalBook book,
      LocalCategoryJoinLocalBook categories_books,
      LocalPage page) {
    // The first null argument in parameter order stops construction with its name in the message.
    if (book == null) {
      throw new NullPointerException("Null book");
    }
    this.book = book;
    if (categories_books == null) {
      throw new NullPointerException("Null categories_books");
    }
    this.categories_books = categories_books;
    if (page == null) {
      throw new NullPointerException("Null page");
    }
    this.page = page;
  }

  @Override
  public LocalBook book() {
    return book;
  }

  @Override
  public LocalCategoryJoinLocalBook categories_books() {
    return categories_books;
  }

  @Override
  public LocalPage page() {
    return page;
  }

  @Override
  public String toString() {
    return "BooksForCategory{"
        + "book=" + book + ", "
        + "categories_books=" + categories_books + ", "
        + "page=" + page
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocalBook.BooksForCategory) {
      LocalBook.BooksForCategory that = (LocalBook.BooksForCategory) o;
      return (this.book.equals(that.book()))
           && (this.categories_books.equals(that.categories_books()))
           && (this.page.equals(that.page()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each part is folded in by multiplying the running value by 1000003 and XOR-ing its hash,
    // with int overflow wrapping silently.
    int h = 1;
    h *= 1000003;
    h ^= book.hashCode();
    h *= 1000003;
    h ^= categories_books.hashCode();
    h *= 1000003;
    h ^= page.hashCode();
    return h;
  }
}
