/*
 * Holds the four values of a RemotePage and gives it value semantics. equals compares id, asset,
 * thumb and free through the other object's accessors, so any RemotePage with the same values
 * counts as equal. The constructor rejects null strings, which lets equals, hashCode and toString
 * use the fields without null checks.
 */
package com.tornelix.pigment.data.source.remote;

/**
 * Written by hand in the style of AutoValue's generated code (the first commit lacks the generated
 * $AutoValue_RemotePage): the value fields, accessors, toString, equals and hashCode.
 */
abstract class $AutoValue_RemotePage extends RemotePage {
  private final String id;
  private final String asset;
  private final String thumb;
  private final boolean free;

  $AutoValue_RemotePage(
      String id,
      String asset,
      String thumb,
      boolean free) {
    // The checks run in field order, so when both id and asset are null the exception names id.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (asset == null) {
      throw new NullPointerException("Null asset");
    }
    this.asset = asset;
    if (thumb == null) {
      throw new NullPointerException("Null thumb");
    }
    this.thumb = thumb;
    this.free = free;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String asset() {
    return asset;
  }

  @Override
  public String thumb() {
    return thumb;
  }

  @Override
  public boolean free() {
    return free;
  }

  @Override
  public String toString() {
    return "RemotePage{"
        + "id=" + id + ", "
        + "asset=" + asset + ", "
        + "thumb=" + thumb + ", "
        + "free=" + free
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RemotePage) {
      RemotePage that = (RemotePage) o;
      return (this.id.equals(that.id()))
           && (this.asset.equals(that.asset()))
           && (this.thumb.equals(that.thumb()))
           && (this.free == that.free());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in the next field, so field order matters.
    // free adds 1231 or 1237, the same values Boolean.hashCode uses. Equal pages always hash alike
    // because both methods use the same four fields.
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= asset.hashCode();
    h *= 1000003;
    h ^= thumb.hashCode();
    h *= 1000003;
    h ^= free ? 1231 : 1237;
    return h;
  }
}
