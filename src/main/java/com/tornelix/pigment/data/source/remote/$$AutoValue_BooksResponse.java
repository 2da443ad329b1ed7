/*
 * Holds the three lists of a books response (categories, recent books and all books) as an
 * immutable value that is compared and hashed by those lists. The constructor rejects null for
 * each list, so equals and hashCode call the lists' own methods without null checks. The accessors
 * are package-private, so only code in this package can read them.
 */
package com.tornelix.pigment.data.source.remote;

import java.util.List;

/**
 * Written by hand in the style of AutoValue's generated code (the first commit lacks the generated
 * $$AutoValue_BooksResponse): the value fields, accessors, toString, equals and hashCode.
 */
abstract class $$AutoValue_BooksResponse extends BooksResponse {
  private final List<RemoteCategory> categories;
  private final List<RemoteBook> recent;
  private final List<RemoteBook> books;

  $$AutoValue_BooksResponse(
      List<RemoteCategory> categories,
      List<RemoteBook> recent,
      List<RemoteBook> books) {
    if (categories == null) {
      throw new NullPointerException("Null categories");
    }
    this.categories = categories;
    if (recent == null) {
      throw new NullPointerException("Null recent");
    }
    this.recent = recent;
    if (books == null) {
      throw new NullPointerException("Null books");
    }
    this.books = books;
  }

  @Override
  List<RemoteCategory> categories() {
    return categories;
  }

  @Override
  List<RemoteBook> recent() {
    return recent;
  }

  @Override
  List<RemoteBook> books() {
    return books;
  }

  @Override
  public String toString() {
    return "BooksResponse{"
        + "categories=" + categories + ", "
        + "recent=" + recent + ", "
        + "books=" + books
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BooksResponse) {
      BooksResponse that = (BooksResponse) o;
      return (this.categories.equals(that.categories()))
           && (this.recent.equals(that.recent()))
           && (this.books.equals(that.books()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts from 1 and, for each list, multiplies by 1000003 then XORs in that list's hash. The
    // result therefore depends on the order of categories, recent and books, and on each list's
    // element order as List.hashCode defines it.
    int h = 1;
    h *= 1000003;
    h ^= categories.hashCode();
    h *= 1000003;
    h ^= recent.hashCode();
    h *= 1000003;
    h ^= books.hashCode();
    return h;
  }
}
