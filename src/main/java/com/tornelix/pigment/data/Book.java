/*
 * Describes a book as an immutable value with a builder; its concrete class supplies the property
 * storage and the Parcelable code. Books compare by id alone, so two Book values with the same id
 * but different favorite or recentPosition are equal and hash alike. This matters for sets, maps
 * and list lookups.
 */
package com.tornelix.pigment.data;

import android.os.Parcelable;

import java.util.List;

public abstract class Book implements Parcelable {
  public abstract String id();

  public abstract String path();

  public abstract String title();

  public abstract String tile();

  public abstract String hero();

  public abstract String type();

  public abstract boolean isNew();

  public abstract boolean assemblyUpsell();

  public abstract String backdropColor();

  public abstract String authorHTML();

  public abstract String authorPhoto();

  public abstract List<String> categories();

  public abstract List<String> tags();

  public abstract List<Page> pages();

  public abstract int recentPosition();

  public abstract boolean favorite();

  /**
   * Starts a builder preloaded with this book's values, so a caller can change one property, such
   * as favorite, and build a new Book.
   */
  public Builder toBuilder() {
    return new $AutoValue_Book.Builder(this);
  }

  public static Builder builder() {
    return new $AutoValue_Book.Builder();
  }

  public abstract static class Builder {
    public abstract Builder id(String id);

    public abstract Builder path(String path);

    public abstract Builder title(String title);

    public abstract Builder tile(String tile);

    public abstract Builder hero(String hero);

    public abstract Builder type(String type);

    public abstract Builder isNew(boolean isNew);

    public abstract Builder assemblyUpsell(boolean assemblyUpsell);

    public abstract Builder backdropColor(String backdropColor);

    public abstract Builder authorHTML(String authorHTML);

    public abstract Builder authorPhoto(String authorPhoto);

    public abstract Builder categories(List<String> categories);

    public abstract Builder tags(List<String> tags);

    public abstract Builder pages(List<Page> pages);

    public abstract Builder recentPosition(int recentPosition);

    public abstract Builder favorite(boolean favorite);

    public abstract Book build();
  }

  @Override
  public boolean equals(Object other) {
    // Both ids must be non-null, or this call throws NullPointerException.
    return other instanceof Book && ((Book) other).id().equals(id());
  }

  @Override
  public int hashCode() {
    // Hashing only id keeps this consistent with equals, so equal books land in the same bucket.
    return id().hashCode();
  }
}
