/*
 * Bundles a book, one category-to-book link row and one category into an immutable triple, and
 * rejects null for every part. equals accepts any LocalBook.AllBooks and compares the three parts
 * through their own equals. hashCode mixes the same three hashes in the same order, so equal
 * instances hash alike.
 */
package com.tornelix.pigment.data.source.local;

final class AutoValue_LocalBook_AllBooks extends LocalBook.AllBooks {
  private final LocalBook book;
  private final LocalCategoryJoinLocalBook categories_books;
  private final LocalCategory category;

  AutoValue_LocalBook_AllBooks(
      LocalBook book,
      LocalCategoryJoinLocalBook categories_books,
      LocalCategory category) {
    // A null part throws at once, and the first null in parameter order names the message.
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
    return "AllBooks{"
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
    if (o instanceof LocalBook.AllBooks) {
      LocalBook.AllBooks that = (LocalBook.AllBooks) o;
      return (this.book.equals(that.book()))
           && (this.categories_books.equals(that.categories_books()))
           && (this.category.equals(that.category()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each part is mixed in by multiplying by 1000003 and then XOR-ing its hash.
    // With part hashes a, b and c the result is ((1000003 ^ a) * 1000003 ^ b) * 1000003 ^ c,
    // wrapping on int overflow.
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
