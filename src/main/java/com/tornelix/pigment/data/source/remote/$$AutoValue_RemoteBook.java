/*
 * Holds a remote book's fifteen values as an immutable object and supplies a Builder whose only
 * overridden setter is recentPosition. A builder made from an existing RemoteBook can therefore
 * change that one value and keep the rest. Six values are required: the constructor throws on null
 * id, path, title, tile and type, and assemblyUpsell is a primitive. The other nine may be null
 * and are stored as given. build() checks the same six before passing all fifteen to
 * AutoValue_RemoteBook.
 */
package com.tornelix.pigment.data.source.remote;

import java.util.List;

/**
 * Written by hand in the style of AutoValue's generated code (the first commit lacks the generated
 * $$AutoValue_RemoteBook): the value fields, accessors, toString and the Builder that toBuilder() uses; equality stays RemoteBook's own (by id).
 */
abstract class $$AutoValue_RemoteBook extends RemoteBook {
  private final String id;
  private final String path;
  private final String title;
  private final String tile;
  private final String heroLink;
  private final String type;
  /**
   * Boxed, so null stands for no value. assemblyUpsell below is instead a plain boolean that
   * defaults to false.
   */
  private final Boolean isNew;
  private final boolean assemblyUpsell;
  private final String backdropColor;
  private final String authorHTML;
  private final String authorPhoto;
  private final List<String> tags;
  private final List<String> categories;
  private final List<RemotePage> pages;
  private final Integer recentPosition;

  /**
   * Checks run in parameter order, so the exception names the first null among id, path, title,
   * tile and type. heroLink, isNew and the later values skip the check, and the lists are kept as
   * the same references.
   */
  $$AutoValue_RemoteBook(
      String id,
      String path,
      String title,
      String tile,
      String heroLink,
      String type,
      Boolean isNew,
      boolean assemblyUpsell,
      String backdropColor,
      String authorHTML,
      String authorPhoto,
      List<String> tags,
      List<String> categories,
      List<RemotePage> pages,
      Integer recentPosition) {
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
    this.heroLink = heroLink;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.isNew = isNew;
    this.assemblyUpsell = assemblyUpsell;
    this.backdropColor = backdropColor;
    this.authorHTML = authorHTML;
    this.authorPhoto = authorPhoto;
    this.tags = tags;
    this.categories = categories;
    this.pages = pages;
    this.recentPosition = recentPosition;
  }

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
  public String heroLink() {
    return heroLink;
  }

  @Override
  public String type() {
    return type;
  }

  @Override
  public Boolean isNew() {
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
  public List<String> tags() {
    return tags;
  }

  @Override
  public List<String> categories() {
    return categories;
  }

  @Override
  public List<RemotePage> pages() {
    return pages;
  }

  @Override
  public Integer recentPosition() {
    return recentPosition;
  }

  @Override
  public String toString() {
    return "RemoteBook{"
        + "id=" + id + ", "
        + "path=" + path + ", "
        + "title=" + title + ", "
        + "tile=" + tile + ", "
        + "heroLink=" + heroLink + ", "
        + "type=" + type + ", "
        + "isNew=" + isNew + ", "
        + "assemblyUpsell=" + assemblyUpsell + ", "
        + "backdropColor=" + backdropColor + ", "
        + "authorHTML=" + authorHTML + ", "
        + "authorPhoto=" + authorPhoto + ", "
        + "tags=" + tags + ", "
        + "categories=" + categories + ", "
        + "pages=" + pages + ", "
        + "recentPosition=" + recentPosition
        + "}";
  }

  static final class Builder extends RemoteBook.Builder {
    private String id;
    private String path;
    private String title;
    private String tile;
    private String heroLink;
    private String type;
    private Boolean isNew;
    /**
     * Boxed so build() can see whether assemblyUpsell was ever set. A value copied from a source
     * is never null here, because source.assemblyUpsell() returns a primitive boolean.
     */
    private Boolean assemblyUpsell;
    private String backdropColor;
    private String authorHTML;
    private String authorPhoto;
    private List<String> tags;
    private List<String> categories;
    private List<RemotePage> pages;
    private Integer recentPosition;

    /**
     * With this constructor every field stays null. Since only recentPosition has a setter,
     * build() on such a builder always fails, naming id path title tile type assemblyUpsell.
     */
    Builder() {
    }

    /**
     * Copies every value from source, nullable ones included. build() after recentPosition(n) then
     * yields a book with all of source's other values and n in place of its old position.
     */
    Builder(RemoteBook source) {
      this.id = source.id();
      this.path = source.path();
      this.title = source.title();
      this.tile = source.tile();
      this.heroLink = source.heroLink();
      this.type = source.type();
      this.isNew = source.isNew();
      this.assemblyUpsell = source.assemblyUpsell();
      this.backdropColor = source.backdropColor();
      this.authorHTML = source.authorHTML();
      this.authorPhoto = source.authorPhoto();
      this.tags = source.tags();
      this.categories = source.categories();
      this.pages = source.pages();
      this.recentPosition = source.recentPosition();
    }

    @Override
    public RemoteBook.Builder recentPosition(Integer recentPosition) {
      this.recentPosition = recentPosition;
      return this;
    }

    @Override
    public RemoteBook build() {
      // Only the six required properties are checked. For a builder missing just tile and type,
      // the message is "Missing required properties: tile type".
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
      if (this.type == null) {
        missing += " type";
      }
      if (this.assemblyUpsell == null) {
        missing += " assemblyUpsell";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RemoteBook(
          this.id,
          this.path,
          this.title,
          this.tile,
          this.heroLink,
          this.type,
          this.isNew,
          this.assemblyUpsell,
          this.backdropColor,
          this.authorHTML,
          this.authorPhoto,
          this.tags,
          this.categories,
          this.pages,
          this.recentPosition);
    }
  }
}
