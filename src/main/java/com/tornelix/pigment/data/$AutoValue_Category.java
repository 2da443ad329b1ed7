/*
 * Holds an immutable Category's id, title, sort and book list, and builds one through a mutable
 * Builder that build() checks before constructing AutoValue_Category. The constructor rejects null
 * id, title and books, so each accessor of a built instance returns exactly what was passed in.
 * sort is a primitive and has no null check. The Builder can start empty or from an existing
 * Category, and each setter returns the same builder for chaining.
 */
package com.tornelix.pigment.data;

import java.util.List;

/**
 * Written by hand in the style of AutoValue's generated code (the first commit lacks the generated
 * $AutoValue_Category): the value fields, accessors, toString and the Builder; equality stays Category's own (by id).
 */
abstract class $AutoValue_Category extends Category {
  private final String id;
  private final String title;
  private final int sort;
  private final List<Book> books;

  /**
   * Null checks run in field order, so with both id and title null the exception names id. books
   * is stored as the very list reference given.
   */
  $AutoValue_Category(
      String id,
      String title,
      int sort,
      List<Book> books) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.sort = sort;
    if (books == null) {
      throw new NullPointerException("Null books");
    }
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
  public int sort() {
    return sort;
  }

  @Override
  public List<Book> books() {
    return books;
  }

  @Override
  public String toString() {
    return "Category{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "sort=" + sort + ", "
        + "books=" + books
        + "}";
  }

  static final class Builder extends Category.Builder {
    private String id;
    private String title;
    /**
     * Boxed so that null means never set. A sort of 0 is a real value and passes build().
     */
    private Integer sort;
    private List<Book> books;

    Builder() {
    }

    /**
     * Copies the four values from source by reference, so calling build() right away yields a
     * Category with the same values and the same books list.
     */
    Builder(Category source) {
      this.id = source.id();
      this.title = source.title();
      this.sort = source.sort();
      this.books = source.books();
    }

    @Override
    public Category.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public Category.Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public Category.Builder sort(int sort) {
      this.sort = sort;
      return this;
    }

    @Override
    public Category.Builder books(List<Book> books) {
      this.books = books;
      return this;
    }

    @Override
    public Category build() {
      // Collects every missing name before throwing, so one failure reports all of them. With only
      // title and books set, the message is "Missing required properties: id sort".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (this.sort == null) {
        missing += " sort";
      }
      if (this.books == null) {
        missing += " books";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Category(
          this.id,
          this.title,
          this.sort,
          this.books);
    }
  }
}
