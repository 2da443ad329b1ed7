/*
 * Holds an immutable Page's id, thumb, asset, free flag and sort, and compares and hashes pages by
 * all five. It also offers a Builder that gathers values and checks them in build() before
 * constructing AutoValue_Page. The constructor rejects null strings, which is what lets equals and
 * hashCode dereference the fields without null checks. equals accepts any Page and reads the other
 * side through its accessors, so a Page of another subclass with the same five values compares
 * equal.
 */
package com.tornelix.pigment.data;

/**
 * Written by hand in the style of AutoValue's generated code (the first commit lacks the generated
 * $AutoValue_Page): the value fields, accessors, toString, equals, hashCode and the Builder.
 */
abstract class $AutoValue_Page extends Page {
  private final String id;
  private final String thumb;
  private final String asset;
  private final boolean free;
  private final int sort;

  $AutoValue_Page(
      String id,
      String thumb,
      String asset,
      boolean free,
      int sort) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (thumb == null) {
      throw new NullPointerException("Null thumb");
    }
    this.thumb = thumb;
    if (asset == null) {
      throw new NullPointerException("Null asset");
    }
    this.asset = asset;
    this.free = free;
    this.sort = sort;
  }

  @Override
  public String id() {
    return id;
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
    return "Page{"
        + "id=" + id + ", "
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
    if (o instanceof Page) {
      Page that = (Page) o;
      return (this.id.equals(that.id()))
           && (this.thumb.equals(that.thumb()))
           && (this.asset.equals(that.asset()))
           && (this.free == that.free())
           && (this.sort == that.sort());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in one field, in declaration order, so swapping two
    // field values usually changes the hash. free contributes 1231 when true and 1237 when false,
    // the same numbers Boolean.hashCode uses, and sort is XORed in as its raw int.
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= thumb.hashCode();
    h *= 1000003;
    h ^= asset.hashCode();
    h *= 1000003;
    h ^= free ? 1231 : 1237;
    h *= 1000003;
    h ^= sort;
    return h;
  }

  static final class Builder extends Page.Builder {
    private String id;
    private String thumb;
    private String asset;
    /**
     * Boxed so build() can tell an unset free or sort from false or 0.
     */
    private Boolean free;
    private Integer sort;

    Builder() {
    }

    Builder(Page source) {
      this.id = source.id();
      this.thumb = source.thumb();
      this.asset = source.asset();
      this.free = source.free();
      this.sort = source.sort();
    }

    @Override
    public Page.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public Page.Builder thumb(String thumb) {
      this.thumb = thumb;
      return this;
    }

    @Override
    public Page.Builder asset(String asset) {
      this.asset = asset;
      return this;
    }

    @Override
    public Page.Builder free(boolean free) {
      this.free = free;
      return this;
    }

    @Override
    public Page.Builder sort(int sort) {
      this.sort = sort;
      return this;
    }

    @Override
    public Page build() {
      // All unset properties go into one message. A builder that only had id and asset set fails
      // with "Missing required properties: thumb free sort".
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.thumb == null) {
        missing += " thumb";
      }
      if (this.asset == null) {
        missing += " asset";
      }
      if (this.free == null) {
        missing += " free";
      }
      if (this.sort == null) {
        missing += " sort";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Page(
          this.id,
          this.thumb,
          this.asset,
          this.free,
          this.sort);
    }
  }
}
