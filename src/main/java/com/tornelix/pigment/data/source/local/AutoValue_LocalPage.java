/*
 * Holds one page record as an immutable value: four required strings, a free flag and an int sort
 * position. The constructor rejects a null in any string and stores everything else as given.
 * equals compares all six fields through the LocalPage accessors, and hashCode mixes the same six
 * in the same order, so equal pages always hash alike.
 */
package com.tornelix.pigment.data.source.local;

final class AutoValue_LocalPage extends LocalPage {
  private final String _id;
  private final String book;
  private final String thumb;
  private final String asset;
  private final boolean free;
  private final int sort;

  AutoValue_LocalPage(
      String _id,
      String book,
      String thumb,
      String asset,
      boolean free,
      int sort) {
    // The strings are checked in parameter order, so the first null one names the message.
    if (_id == null) {
      throw new NullPointerException("Null _id");
    }
    this._id = _id;
    if (book == null) {
      throw new NullPointerException("Null book");
    }
    this.book = book;
    if (thumb == null) {
      throw new NullPointerException("Null thumb");
    }
    this.thumb = thumb;
    if (asset == null) {
      throw new NullPointerException("Null asset");
    }
    this.asset = asset;
    // free and sort are primitives, so they need no check, and any int, including negatives, is
    // accepted as sort.
    this.free = free;
    this.sort = sort;
  }

  @Override
  public String _id() {
    return _id;
  }

  @Override
  public String book() {
    return book;
  }

  @Override
  public String thumb() {
    return thumb;
  }

  @Override
  public String asset() {
    return asset;
  }

  @Override
  public boolean free() {
    return free;
  }

  @Override
  public int sort() {
    return sort;
  }

  @Override
  public String toString() {
    return "LocalPage{"
        + "_id=" + _id + ", "
        + "book=" + book + ", "
        + "thumb=" + thumb + ", "
        + "asset=" + asset + ", "
        + "free=" + free + ", "
        + "sort=" + sort
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LocalPage) {
      LocalPage that = (LocalPage) o;
      // Every field must match, so two pages with the same _id but different sort values are
      // unequal.
      return (this._id.equals(that._id()))
           && (this.book.equals(that.book()))
           && (this.thumb.equals(that.thumb()))
           && (this.asset.equals(that.asset()))
           && (this.free == that.free())
           && (this.sort == that.sort());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field, letting int overflow wrap.
    int h = 1;
    h *= 1000003;
    h ^= _id.hashCode();
    h *= 1000003;
    h ^= book.hashCode();
    h *= 1000003;
    h ^= thumb.hashCode();
    h *= 1000003;
    h ^= asset.hashCode();
    h *= 1000003;
    // free adds 1231 when true and 1237 when false, the values Boolean.hashCode uses.
    h ^= free ? 1231 : 1237;
    h *= 1000003;
    // sort is XORed in as its raw value, so sort 0 leaves the hash from the earlier fields
    // unchanged.
    h ^= sort;
    return h;
  }
}
