/*
 * Converts a RemoteBook to and from a JSON object through MoshiJsonAdapter, which keeps one Moshi
 * adapter per property and constructs AutoValue_RemoteBook from the values it reads. The
 * constructor only forwards its fifteen values to $$AutoValue_RemoteBook. Property names match the
 * JSON keys except heroLink, which is stored under the key hero in both directions. Writing omits
 * nullable properties that are null, and reading treats a JSON null the same as an absent key, so
 * such a property comes back null after a round trip.
 */
package com.tornelix.pigment.data.source.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import java.io.IOException;
import java.util.List;

/**
 * Written by hand in the style of auto-value-moshi's generated code (the first commit lacks the
 * generated $AutoValue_RemoteBook): the JSON adapter that RemoteBook.jsonAdapter(Moshi) returns.
 */
abstract class $AutoValue_RemoteBook extends $$AutoValue_RemoteBook {

  $AutoValue_RemoteBook(
      final String id,
      final String path,
      final String title,
      final String tile,
      final String heroLink,
      final String type,
      final Boolean isNew,
      final boolean assemblyUpsell,
      final String backdropColor,
      final String authorHTML,
      final String authorPhoto,
      final List<String> tags,
      final List<String> categories,
      final List<RemotePage> pages,
      final Integer recentPosition) {
    super(id, path, title, tile, heroLink, type, isNew, assemblyUpsell, backdropColor, authorHTML, authorPhoto, tags, categories, pages, recentPosition);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<RemoteBook> {

    /**
     * One adapter field per property, named for that property. Their types mirror the accessors,
     * with the List types built by Types.newParameterizedType.
     */
    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<String> pathAdapter;
    private final JsonAdapter<String> titleAdapter;
    private final JsonAdapter<String> tileAdapter;
    private final JsonAdapter<String> heroLinkAdapter;
    private final JsonAdapter<String> typeAdapter;
    private final JsonAdapter<Boolean> isNewAdapter;
    private final JsonAdapter<Boolean> assemblyUpsellAdapter;
    private final JsonAdapter<String> backdropColorAdapter;
    private final JsonAdapter<String> authorHTMLAdapter;
    private final JsonAdapter<String> authorPhotoAdapter;
    private final JsonAdapter<List<String>> tagsAdapter;
    private final JsonAdapter<List<String>> categoriesAdapter;
    private final JsonAdapter<List<RemotePage>> pagesAdapter;
    private final JsonAdapter<Integer> recentPositionAdapter;

    /**
     * Every adapter comes from the given Moshi once, at construction. isNew uses the boxed Boolean
     * adapter and assemblyUpsell the primitive boolean one.
     */
    public MoshiJsonAdapter(Moshi moshi) {
      this.idAdapter = moshi.adapter(String.class);
      this.pathAdapter = moshi.adapter(String.class);
      this.titleAdapter = moshi.adapter(String.class);
      this.tileAdapter = moshi.adapter(String.class);
      this.heroLinkAdapter = moshi.adapter(String.class);
      this.typeAdapter = moshi.adapter(String.class);
      this.isNewAdapter = moshi.adapter(Boolean.class);
      this.assemblyUpsellAdapter = moshi.adapter(boolean.class);
      this.backdropColorAdapter = moshi.adapter(String.class);
      this.authorHTMLAdapter = moshi.adapter(String.class);
      this.authorPhotoAdapter = moshi.adapter(String.class);
      // tags and categories both hold lists of strings, while pages holds RemotePage elements
      // whose adapter Moshi resolves for that type.
      this.tagsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
      this.categoriesAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
      this.pagesAdapter = moshi.adapter(Types.newParameterizedType(List.class, RemotePage.class));
      this.recentPositionAdapter = moshi.adapter(Integer.class);
    }

    @Override
    public void toJson(JsonWriter writer, RemoteBook value) throws IOException {
      // Writes id, path, title, tile, type and assemblyUpsell every time, and each of the other
      // nine only when it is non-null, in a fixed key order.
      writer.beginObject();
      writer.name("id");
      idAdapter.toJson(writer, value.id());
      writer.name("path");
      pathAdapter.toJson(writer, value.path());
      writer.name("title");
      titleAdapter.toJson(writer, value.title());
      writer.name("tile");
      tileAdapter.toJson(writer, value.tile());
      if (value.heroLink() != null) {
        // The JSON key is hero, not heroLink, and fromJson reads the same key.
        writer.name("hero");
        heroLinkAdapter.toJson(writer, value.heroLink());
      }
      writer.name("type");
      typeAdapter.toJson(writer, value.type());
      if (value.isNew() != null) {
        writer.name("isNew");
        isNewAdapter.toJson(writer, value.isNew());
      }
      writer.name("assemblyUpsell");
      assemblyUpsellAdapter.toJson(writer, value.assemblyUpsell());
      if (value.backdropColor() != null) {
        writer.name("backdropColor");
        backdropColorAdapter.toJson(writer, value.backdropColor());
      }
      if (value.authorHTML() != null) {
        writer.name("authorHTML");
        authorHTMLAdapter.toJson(writer, value.authorHTML());
      }
      if (value.authorPhoto() != null) {
        writer.name("authorPhoto");
        authorPhotoAdapter.toJson(writer, value.authorPhoto());
      }
      if (value.tags() != null) {
        writer.name("tags");
        tagsAdapter.toJson(writer, value.tags());
      }
      if (value.categories() != null) {
        writer.name("categories");
        categoriesAdapter.toJson(writer, value.categories());
      }
      if (value.pages() != null) {
        writer.name("pages");
        pagesAdapter.toJson(writer, value.pages());
      }
      if (value.recentPosition() != null) {
        writer.name("recentPosition");
        recentPositionAdapter.toJson(writer, value.recentPosition());
      }
      writer.endObject();
    }

    @Override
    public RemoteBook fromJson(JsonReader reader) throws IOException {
      // Expects an object. A top-level array or any other token makes beginObject throw.
      reader.beginObject();
      String id = null;
      String path = null;
      String title = null;
      String tile = null;
      String heroLink = null;
      String type = null;
      Boolean isNew = null;
      // Starts at false, so an object without an assemblyUpsell key, or with it set to null,
      // yields false rather than failing.
      boolean assemblyUpsell = false;
      String backdropColor = null;
      String authorHTML = null;
      String authorPhoto = null;
      List<String> tags = null;
      List<String> categories = null;
      List<RemotePage> pages = null;
      Integer recentPosition = null;
      // Loops over every name/value pair in document order, so a key that appears twice ends with
      // its last value.
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // Checked before the switch so that no property adapter below is ever handed a JSON null.
        // For example, "isNew": null leaves isNew null, the same as leaving the key out.
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        switch (_name) {
          case "id": {
            id = idAdapter.fromJson(reader);
            break;
          }
          case "path": {
            path = pathAdapter.fromJson(reader);
            break;
          }
          case "title": {
            title = titleAdapter.fromJson(reader);
            break;
          }
          case "tile": {
            tile = tileAdapter.fromJson(reader);
            break;
          }
          case "hero": {
            heroLink = heroLinkAdapter.fromJson(reader);
            break;
          }
          case "type": {
            type = typeAdapter.fromJson(reader);
            break;
          }
          case "isNew": {
            isNew = isNewAdapter.fromJson(reader);
            break;
          }
          case "assemblyUpsell": {
            // Unboxed into the primitive local, and JSON nulls never reach this point.
            assemblyUpsell = assemblyUpsellAdapter.fromJson(reader);
            break;
          }
          case "backdropColor": {
            backdropColor = backdropColorAdapter.fromJson(reader);
            break;
          }
          case "authorHTML": {
            authorHTML = authorHTMLAdapter.fromJson(reader);
            break;
          }
          case "authorPhoto": {
            authorPhoto = authorPhotoAdapter.fromJson(reader);
            break;
          }
          case "tags": {
            tags = tagsAdapter.fromJson(reader);
            break;
          }
          case "categories": {
            categories = categoriesAdapter.fromJson(reader);
            break;
          }
          case "pages": {
            pages = pagesAdapter.fromJson(reader);
            break;
          }
          case "recentPosition": {
            recentPosition = recentPositionAdapter.fromJson(reader);
            break;
          }
          // Keys not listed above, including heroLink spelled out, are skipped along with their
          // values, so extra fields in the response are ignored.
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      // Values are passed in the same order as the constructor's parameters. If a required key is
      // absent, the matching id, path, title, tile or type is still null at this call.
      return new AutoValue_RemoteBook(id, path, title, tile, heroLink, type, isNew, assemblyUpsell, backdropColor, authorHTML, authorPhoto, tags, categories, pages, recentPosition);
    }
  }
}
