/*
 * Holds a remote category's id, title and book list as an immutable value that is compared and
 * hashed by all three. It offers a Builder whose only overridden setter replaces the book list. id
 * and title are required in both the constructor and build(), while books may be null throughout.
 */
package com.tornelix.pigment.data.source.remote;

import java.util.List;

/**
 * Written by hand in the style of AutoValue's generated code (the first commit lacks the generated
 * $$AutoValue_RemoteCategory): the value fields, accessors, toString, equals, hashCode and the Builder that toBuilder() uses.
 */
abstract class $$AutoValue_RemoteCategory extends RemoteCategory {
  private final String id;
  private final String title;
  private final List<RemoteBook> books;

  $$AutoValue_RemoteCategory(
      String id,
      String title,
      List<RemoteBook> books) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    // books is not checked, so a category can exist with no list at all. equals and hashCode below
    // handle that case.
    this.books = books;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public List<RemoteBook> books() {
    return books;
  }

  @Override
  public String toString() {
    return "RemoteCategory{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "books=" + books
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemoteCategory) {
      RemoteCategory that = (RemoteCategory) o;
      return (this.id.equals(that.id()))
           && (this.title.equals(that.title()))
           && (this.books == null ? that.books() == null : this.books.equals(that.books()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    // A null list is XORed in as 0, which leaves the value built from id and title only
    // multiplied.
    h ^= (books == null) ? 0 : books.hashCode();
    return h;
  }

  static final class Builder extends RemoteCategory.Builder {
    private String id;
    private String title;
    private List<RemoteBook> books;

    Builder() {
    }

    /**
     * Starts from an existing category, so books(...) followed by build() gives a copy with a new
     * book list and the same id and title.
     */
    Builder(RemoteCategory source) {
      this.id = source.id();
      this.title = source.title();
      this.books = source.books();
    }

    @Override
    public RemoteCategory.Builder books(List<RemoteBook> books) {
      this.books = books;
      return this;
    }

    @Override
    public RemoteCategory build() {
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RemoteCategory(
          this.id,
          this.title,
          this.books);
    }
  }
}
