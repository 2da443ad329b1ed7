/*
 * Holds one book's sixteen values, rejects nulls in the required references when constructed, and
 * exposes them through accessors and a field-by-field toString. The nested Builder gathers values
 * through chained setters or copies them from an existing Book, and build() checks for missing
 * required values before passing everything to the AutoValue_Book constructor. The two checks
 * differ: build() also requires isNew, assemblyUpsell, recentPosition and favorite to have been
 * set, while the constructor checks only the reference fields.
 */
package com.tornelix.pigment.data;

import java.util.List;

/**
 * Written by hand in the style of AutoValue's generated code (the first commit lacks the generated
 * $AutoValue_Book): the value fields, accessors, toString and the Builder; equality stays Book's own (by id).
 */
abstract class $AutoValue_Book extends Book {
  /**
   * id, path, title, tile, hero, type, categories and pages are never null once constructed;
   * backdropColor, authorHTML, authorPhoto and tags may be.
   */
  private final String id;
  private final String path;
  private final String title;
  private final String tile;
  private final String hero;
  private final String type;
  private final boolean isNew;
  private final boolean assemblyUpsell;
  private final String backdropColor;
  private final String authorHTML;
  private final String authorPhoto;
  private final List<String> categories;
  private final List<String> tags;
  private final List<Page> pages;
  private final int recentPosition;
  private final boolean favorite;

  /**
   * Nulls are checked in declaration order, so with several nulls only the first is named. Lists
   * are stored as passed, not copied, so the caller's later changes show through.
   */
  $AutoValue_Book(
      String id,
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
      List<String> categories,
      List<String> tags,
      List<Page> pages,
      int recentPosition,
      boolean favorite) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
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
    // The primitives need no check here; their absence is caught earlier, in build(), through the
    // boxed Builder fields.
    this.isNew = isNew;
    this.assemblyUpsell = assemblyUpsell;
    this.backdropColor = backdropColor;
    this.authorHTML = authorHTML;
    this.authorPhoto = authorPhoto;
    if (categories == null) {
      throw new NullPointerException("Null categories");
    }
    this.categories = categories;
    this.tags = tags;
    if (pages == null) {
      throw new NullPointerException("Null pages");
    }
    this.pages = pages;
    this.recentPosition = recentPosition;
    this.favorite = favorite;
  }

  /**
   * Accessors return the stored references directly, including the lists.
   */
  @Override
  public String id() {
    return id;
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
  public List<String> categories() {
    return categories;
  }

  @Override
  public List<String> tags() {
    return tags;
  }

  @Override
  public List<Page> pages() {
    return pages;
  }

  @Override
  public int recentPosition() {
    return recentPosition;
  }

  @Override
  public boolean favorite() {
    return favorite;
  }

  @Override
  public String toString() {
    // Nullable fields print as null and lists use their own toString, so a long pages list makes a
    // long string.
    return "Book{"
        + "id=" + id + ", "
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
        + "categories=" + categories + ", "
        + "tags=" + tags + ", "
        + "pages=" + pages + ", "
        + "recentPosition=" + recentPosition + ", "
        + "favorite=" + favorite
        + "}";
  }

  /**
   * Primitives are held boxed so that null means never set, which build() can detect; the optional
   * fields stay null if never set.
   */
  static final class Builder extends Book.Builder {
    private String id;
    private String path;
    private String title;
    private String tile;
    private String hero;
    private String type;
    private Boolean isNew;
    private Boolean assemblyUpsell;
    private String backdropColor;
    private String authorHTML;
    private String authorPhoto;
    private List<String> categories;
    private List<String> tags;
    private List<Page> pages;
    private Integer recentPosition;
    private Boolean favorite;

    /**
     * Starts with every field null, so build() fails until each required value is set.
     */
    Builder() {
    }

    /**
     * The four primitives are boxed here and so always count as set; the reference fields count as
     * set when source returns them non-null. Lists are shared with source, not copied.
     */
    Builder(Book source) {
      this.id = source.id();
      this.path = source.path();
      this.title = source.title();
      this.tile = source.tile();
      this.hero = source.hero();
      this.type = source.type();
      this.isNew = source.isNew();
      this.assemblyUpsell = source.assemblyUpsell();
      this.backdropColor = source.backdropColor();
      this.authorHTML = source.authorHTML();
      this.authorPhoto = source.authorPhoto();
      this.categories = source.categories();
      this.tags = source.tags();
      this.pages = source.pages();
      this.recentPosition = source.recentPosition();
      this.favorite = source.favorite();
    }

    /**
     * Setters store null without complaint; a missing required value surfaces only in build().
     */
    @Override
    public Book.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public Book.Builder path(String path) {
      this.path = path;
      return this;
    }

    @Override
    public Book.Builder title(String title) {
      this.title = title;
      return this;
    }

    @Override
    public Book.Builder tile(String tile) {
      this.tile = tile;
      return this;
    }

    @Override
    public Book.Builder hero(String hero) {
      this.hero = hero;
      return this;
    }

    @Override
    public Book.Builder type(String type) {
      this.type = type;
      return this;
    }

    /**
     * Autoboxing marks isNew as set even when it is false; only a setter that was never called
     * leaves it null.
     */
    @Override
    public Book.Builder isNew(boolean isNew) {
      this.isNew = isNew;
      return this;
    }

    @Override
    public Book.Builder assemblyUpsell(boolean assemblyUpsell) {
      this.assemblyUpsell = assemblyUpsell;
      return this;
    }

    @Override
    public Book.Builder backdropColor(String backdropColor) {
      this.backdropColor = backdropColor;
      return this;
    }

    @Override
    public Book.Builder authorHTML(String authorHTML) {
      this.authorHTML = authorHTML;
      return this;
    }

    @Override
    public Book.Builder authorPhoto(String authorPhoto) {
      this.authorPhoto = authorPhoto;
      return this;
    }

    @Override
    public Book.Builder categories(List<String> categories) {
      this.categories = categories;
      return this;
    }

    @Override
    public Book.Builder tags(List<String> tags) {
      this.tags = tags;
      return this;
    }

    @Override
    public Book.Builder pages(List<Page> pages) {
      this.pages = pages;
      return this;
    }

    /**
     * Any int is stored, negative included; no range is enforced here.
     */
    @Override
    public Book.Builder recentPosition(int recentPosition) {
      this.recentPosition = recentPosition;
      return this;
    }

    @Override
    public Book.Builder favorite(boolean favorite) {
      this.favorite = favorite;
      return this;
    }

    @Override
    public Book build() {
      // Each missing name is appended with a leading space, so with id and pages unset the message
      // reads: Missing required properties: id pages.
      String missing = "";
      if (this.id == null) {
        missing += " id";
      }
      if (this.path == null) {
        missing += " path";
      }
      if (this.title == null) {
        missing += " title";
      }
      if (this.tile == null) {
        missing += " tile";
      }
      if (this.hero == null) {
        missing += " hero";
      }
      if (this.type == null) {
        missing += " type";
      }
      if (this.isNew == null) {
        missing += " isNew";
      }
      if (this.assemblyUpsell == null) {
        missing += " assemblyUpsell";
      }
      // tags, backdropColor, authorHTML and authorPhoto are never checked, so they may be left
      // null.
      if (this.categories == null) {
        missing += " categories";
      }
      if (this.pages == null) {
        missing += " pages";
      }
      if (this.recentPosition == null) {
        missing += " recentPosition";
      }
      if (this.favorite == null) {
        missing += " favorite";
      }
      // Checking all fields before throwing lets one exception list every missing value rather
      // than only the first.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Builder state is left as it was, so build() can be called again for another Book with the
      // same values.
      return new AutoValue_Book(
          this.id,
          this.path,
          this.title,
          this.tile,
          this.hero,
          this.type,
          this.isNew,
          this.assemblyUpsell,
          this.backdropColor,
          this.authorHTML,
          this.authorPhoto,
          this.categories,
          this.tags,
          this.pages,
          this.recentPosition,
          this.favorite);
    }
  }
}
