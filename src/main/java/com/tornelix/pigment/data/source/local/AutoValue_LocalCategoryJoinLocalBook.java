/*
 * Holds one link between a category id and a book id as an immutable pair of non-null strings.
 * equals compares both ids, and hashCode mixes them in the same order, so equal pairs hash alike.
 */
package com.tornelix.pigment.data.source.local;

final class AutoValue_LocalCategoryJoinLocalBook extends LocalCategoryJoinLocalBook {
  private final String category_id;
  private final String book_id;

  AutoValue_LocalCategoryJoinLocalBook(
      String category_id,
      String book_id) {
    // Checks run in parameter order, so a null category_id is reported even when book_id is also
    // null.
    if (category_id == null) {
      throw new NullPointerException("Null category_id");
    }
    this.category_id = category_id;
    if (book_id == null) {
      throw new NullPointerException("Null book_id");
    }
    this.book_id = book_id;
  }

  @Override
  public String category_id() {
    return category_id;
  }

  @Override
  public String book_id() {
    return book_id;
  }

  @Override
  public String toString() {
    return "LocalCategoryJoinLocalBook{"
        + "category_id=" + category_id + ", "
        + "book_id=" + book_id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocalCategoryJoinLocalBook) {
      LocalCategoryJoinLocalBook that = (LocalCategoryJoinLocalBook) o;
      // Order matters: the pair ("a", "b") does not equal ("b", "a"), since category_id is
      // compared only with category_id.
      return (this.category_id.equals(that.category_id()))
           && (this.book_id.equals(that.book_id()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The first id's hash is multiplied by 1000003 before the second is XORed in, so swapping two
    // different ids generally changes the hash as well.
    int h = 1;
    h *= 1000003;
    h ^= category_id.hashCode();
    h *= 1000003;
    h ^= book_id.hashCode();
    return h;
  }
}
