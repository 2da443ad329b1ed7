/*
 * Describes a category with an id, a title, a sort value and its list of books, built through
 * Builder. As with Book, equality and hashing use only id, so categories with the same id compare
 * equal whatever their title or books.
 */
package com.tornelix.pigment.data;

import android.os.Parcelable;

import java.util.List;

public abstract class Category implements Parcelable {
  public abstract String id();

  public abstract String title();

  public abstract int sort();

  public abstract List<Book> books();

  public static Builder builder() {
    return new $AutoValue_Category.Builder();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Category && ((Category) other).id().equals(id());
  }

  @Override
  public int hashCode() {
    return id().hashCode();
  }

  public abstract static class Builder {
    public abstract Builder id(String id);

    public abstract Builder title(String title);

    public abstract Builder sort(int sort);

    public abstract Builder books(List<Book> books);

    public abstract Category build();
  }
}
