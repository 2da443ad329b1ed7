/*
 * Holds one book record as an immutable value whose required text fields and page list can never
 * be null once built, while backdropColor, authorHTML, authorPhoto and recentPosition may be. The
 * constructor checks and stores each argument in parameter order, and each accessor returns its
 * stored field. equals and hashCode read all fourteen fields in the same order, so instances that
 * compare equal always hash alike. toString prints every field, including the full page list.
 */
package com.tornelix.pigment.data.source.local;

import java.util.List;

final class AutoValue_LocalBook extends LocalBook {
  private final String _id;
  private final String path;
  private final String title;
  private final String tile;
  private final String hero;
  private final String type;
  private final boolean isNew;
  private final boolean assemblyUpsell;
  /**
   * These four reference fields are the only ones allowed to be null, which is why equals and
   * hashCode give them their own null branches.
   */
  private final String backdropColor;
  private final String authorHTML;
  private final String authorPhoto;
  /**
   * Boxed rather than int, so a missing position (null) stays distinct from position 0.
   */
  private final Integer recentPosition;
  private final boolean favorite;
  /**
   * Stored by reference with no copy made here, so later changes to the passed list change what
   * pages(), equals and hashCode see.
   */
  private final List<LocalPage> pages;

  AutoValue_LocalBook(
      String _id,
      String path,
      String title,
      String tile,
      String hero,
      String type,
      boolean isNew,
      boolean assemblyUpsell,
      String backdropColor,
      String authorHTML,
      String authorPhoto,
      Integer recentPosition,
      boolean favorite,
      List<LocalPage> pages) {
    // Each required field is checked just before it is stored, so the first null in parameter
    // order picks the message: a null title together with a null hero throws "Null title".
    if (_id == null) {
      throw new NullPointerException("Null _id");
    }
    this._id = _id;
    if (path == null) {
      throw new NullPointerException("Null path");
    }
    this.path = path;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (tile == null) {
      throw new NullPointerException("Null tile");
    }
    this.tile = tile;
    if (hero == null) {
      throw new NullPointerException("Null hero");
    }
    this.hero = hero;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    // Primitives cannot be null, and the four nullable references are stored without a check.
    this.isNew = isNew;
    this.assemblyUpsell = assemblyUpsell;
    this.backdropColor = backdropColor;
    this.authorHTML = authorHTML;
    this.authorPhoto = authorPhoto;
    this.recentPosition = recentPosition;
    this.favorite = favorite;
    // pages is checked last, but the exception still aborts construction, so no instance with a
    // null page list is ever returned.
    if (pages == null) {
      throw new NullPointerException("Null pages");
    }
    this.pages = pages;
  }

  @Override
  public String _id() {
    return _id;
  }

  @Override
  public String path() {
    return path;
  }

  @Override
  public String title() {
    return title;
  }

  @Override
  public String tile() {
    return tile;
  }

  @Override
  public String hero() {
    return hero;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public boolean isNew() {
    return isNew;
  }

  @Override
  public boolean assemblyUpsell() {
    return assemblyUpsell;
  }

  @Override
  public String backdropColor() {
    return backdropColor;
  }

  @Override
  public String authorHTML() {
    return authorHTML;
  }

  @Override
  public String authorPhoto() {
    return authorPhoto;
  }

  @Override
  public Integer recentPosition() {
    return recentPosition;
  }

  @Override
  public boolean favorite() {
    return favorite;
  }

  @Override
  public List<LocalPage> pages() {
    // Returns the stored list itself, not a copy.
    return pages;
  }

  @Override
  public String toString() {
    return "LocalBook{"
        + "_id=" + _id + ", "
        + "path=" + path + ", "
        + "title=" + title + ", "
        + "tile=" + tile + ", "
        + "hero=" + hero + ", "
        + "type=" + type + ", "
        + "isNew=" + isNew + ", "
        + "assemblyUpsell=" + assemblyUpsell + ", "
        + "backdropColor=" + backdropColor + ", "
        + "authorHTML=" + authorHTML + ", "
        + "authorPhoto=" + authorPhoto + ", "
        + "recentPosition=" + recentPosition + ", "
        + "favorite=" + favorite + ", "
        + "pages=" + pages
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is against the base type LocalBook and reads the other side through its accessors,
    // so any LocalBook with the same field values compares equal.
    if (o instanceof LocalBook) {
      LocalBook that = (LocalBook) o;
      // Required fields call equals directly because they are never null on this side; nullable
      // fields count two nulls as equal and null against non-null as unequal; booleans compare
      // with ==.
      return this._id.equals(that._id())
          && this.path.equals(that.path())
          && this.title.equals(that.title())
          && this.tile.equals(that.tile())
          && this.hero.equals(that.hero())
          && this.type.equals(that.type())
          && this.isNew == that.isNew()
          && this.assemblyUpsell == that.assemblyUpsell()
          && (this.backdropColor == null ? that.backdropColor() == null : this.backdropColor.equals(that.backdropColor()))
          && (this.authorHTML == null ? that.authorHTML() == null : this.authorHTML.equals(that.authorHTML()))
          && (this.authorPhoto == null ? that.authorPhoto() == null : this.authorPhoto.equals(that.authorPhoto()))
          && (this.recentPosition == null ? that.recentPosition() == null : this.recentPosition.equals(that.recentPosition()))
          && this.favorite == that.favorite()
          && this.pages.equals(that.pages());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in the next field's hash, letting
    // int overflow wrap. After the first field, h is 1000003 ^ _id.hashCode().
    int h = 1;
    h *= 1000003;
    h ^= this._id.hashCode();
    h *= 1000003;
    h ^= this.path.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= this.tile.hashCode();
    h *= 1000003;
    h ^= this.hero.hashCode();
    h *= 1000003;
    h ^= this.type.hashCode();
    h *= 1000003;
    // Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h ^= this.isNew ? 1231 : 1237;
    h *= 1000003;
    h ^= this.assemblyUpsell ? 1231 : 1237;
    h *= 1000003;
    // A null field adds 0, which matches equals treating two nulls as equal.
    h ^= (backdropColor == null) ? 0 : this.backdropColor.hashCode();
    h *= 1000003;
    h ^= (authorHTML == null) ? 0 : this.authorHTML.hashCode();
    h *= 1000003;
    h ^= (authorPhoto == null) ? 0 : this.authorPhoto.hashCode();
    h *= 1000003;
    h ^= (recentPosition == null) ? 0 : this.recentPosition.hashCode();
    h *= 1000003;
    h ^= this.favorite ? 1231 : 1237;
    h *= 1000003;
    h ^= this.pages.hashCode();
    return h;
  }
}
