/*
 * Groups a book, one category-to-book link row and one category as an immutable triple that
 * refuses null parts. equals requires a LocalBook.RecentBooks and compares the three parts through
 * their own equals, while hashCode combines their hashes in the same fixed order, so equal triples
 * hash alike.
 */
package com.tornelix.pigment.data.source.local;

final class AutoValue_LocalBook_RecentBooks extends LocalBook.RecentBooks {
  private final LocalBook book;
  private final LocalCategoryJoinLocalBook categories_books;
  private final LocalCategory category;

  AutoValue_LocalBook_RecentBooks(
      LocalBook book,
      LocalCategoryJoinLocalBook categories_books,
      LocalCategory category) {
    // Because checks run in parameter order, a null book is reported before a null
    // categories_books or category.
    if (book == null) {
      throw new NullPointerException("Null book");
    }
    this.book = book;
    if (categories_books == null) {
      throw new NullPointerException("Null categories_books");
    }
    this.categories_books = categories_books;
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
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
  public LocalCategory category() {
    return category;
  }

  @Override
  public String toString() {
    return "RecentBooks{"
        + "book=" + book + ", "
        + "categories_books=" + categories_books + ", "
        + "category=" + category
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality depends on the parts' own equals, so two triples holding equal but distinct book
    // objects still compare equal.
    if (o instanceof LocalBook.RecentBooks) {
      LocalBook.RecentBooks that = (LocalBook.RecentBooks) o;
      return (this.book.equals(that.book()))
           && (this.categories_books.equals(that.categories_books()))
           && (this.category.equals(that.category()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying by 1000003 before each XOR makes the position of a part count, so the same three
    // hashes in another order generally give another result.
    int h = 1;
    h *= 1000003;
    h ^= book.hashCode();
    h *= 1000003;
    h ^= categories_books.hashCode();
    h *= 1000003;
    h ^= category.hashCode();
    return h;
  }
}
