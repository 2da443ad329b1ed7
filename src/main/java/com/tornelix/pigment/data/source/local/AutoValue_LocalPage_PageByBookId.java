/*
 * Pairs a page with the book it is looked up with, as an immutable value in which neither part may
 * be null. equals compares both parts through their own equals, and hashCode mixes the two hashes
 * in the same order, keeping equal pairs on equal hashes.
 */
package com.tornelix.pigment.data.source.local;

final class AutoValue_LocalPage_PageByBookId extends LocalPage.PageByBookId {
  private final LocalPage page;
  private final LocalBook book;

  AutoValue_LocalPage_PageByBookId(
      LocalPage page,
      LocalBook book) {
    // A null page is reported before a null book, since the checks follow parameter order.
    if (page == null) {
      throw new NullPointerException("Null page");
    }
    this.page = page;
    if (book == null) {
      throw new NullPointerException("Null book");
    }
    this.book = book;
  }

  @Override
  public LocalPage page() {
    return page;
  }

  @Override
  public LocalBook book() {
    return book;
  }

  @Override
  public String toString() {
    return "PageByBookId{"
        + "page=" + page + ", "
        + "book=" + book
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocalPage.PageByBookId) {
      LocalPage.PageByBookId that = (LocalPage.PageByBookId) o;
      return (this.page.equals(that.page()))
           && (this.book.equals(that.book()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With part hashes p and b the result is (1000003 ^ p) * 1000003 ^ b in int arithmetic, so
    // swapping the two parts generally changes the hash.
    int h = 1;
    h *= 1000003;
    h ^= page.hashCode();
    h *= 1000003;
    h ^= book.hashCode();
    return h;
  }
}
