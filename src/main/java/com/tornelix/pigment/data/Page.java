/*
 * Describes one page of a book with id, thumb and asset strings, a free flag and a sort value. A
 * Page is created through builder, or copied and altered through toBuilder. Unlike Book and
 * Category, this class defines no id-only equality.
 */
package com.tornelix.pigment.data;

import android.os.Parcelable;

public abstract class Page implements Parcelable {
  public abstract String id();

  public abstract String thumb();

  public abstract String asset();

  public abstract boolean free();

  public abstract int sort();

  public Builder toBuilder() {
    return new $AutoValue_Page.Builder(this);
  }

  public static Builder builder() {
    return new $AutoValue_Page.Builder();
  }

  public abstract static class Builder {
    public abstract Builder id(String id);

    public abstract Builder thumb(String thumb);

    public abstract Builder asset(String asset);

    public abstract Builder free(boolean free);

    public abstract Builder sort(int sort);

    public abstract Page build();
  }

}
