/*
 * Holds one category as an immutable value made of a non-null id, a non-null title and an int sort
 * key. equals compares all three through the LocalCategory accessors, and hashCode mixes them in
 * the same order so equal categories hash alike.
 */
package com.tornelix.pigment.data.source.local;

final class AutoValue_LocalCategory extends LocalCategory {
  private final String _id;
  private final String title;
  private final int sort_key;

  AutoValue_LocalCategory(
      String _id,
      String title,
      int sort_key) {
    // The two strings are checked in parameter order, and the first null stops construction.
    if (_id == null) {
      throw new NullPointerException("Null _id");
    }
    this._id = _id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    // sort_key is a primitive, so any int is accepted, including negatives and 0.
    this.sort_key = sort_key;
  }

  @Override
  public String _id() {
    return _id;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public int sort_key() {
    return sort_key;
  }

  @Override
  public String toString() {
    return "LocalCategory{"
        + "_id=" + _id + ", "
        + "title=" + title + ", "
        + "sort_key=" + sort_key
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocalCategory) {
      LocalCategory that = (LocalCategory) o;
      // Equality needs the sort key to match too, so two categories with the same id and title but
      // different sort keys are unequal.
      return (this._id.equals(that._id()))
           && (this.title.equals(that.title()))
           && (this.sort_key == that.sort_key());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The sort key is XORed in as its raw value, so sort_key 0 leaves the running hash unchanged
    // at that step.
    int h = 1;
    h *= 1000003;
    h ^= _id.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= sort_key;
    return h;
  }
}
