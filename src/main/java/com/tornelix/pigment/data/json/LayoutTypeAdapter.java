/*
 * Maps the four layout type strings to LayoutType values and back through Moshi. The same
 * lowercase strings are used in both directions, so a written value reads back as the same enum.
 */
package com.tornelix.pigment.data.json;

import com.tornelix.pigment.data.model.LayoutType;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Converts a layout's json type string into a [com.tornelix.pigment.data.model.LayoutType] enum
 */
public final class LayoutTypeAdapter extends JsonAdapter<LayoutType> {
  @Override public LayoutType fromJson(JsonReader reader) throws IOException {
    // A null reader gives a null type and so a null result, instead of an exception.
    String type = reader != null ? reader.nextString() : null;
    if (type != null) {
      // Matching is exact and case-sensitive, so "Books" or any unlisted string falls through to
      // the null return.
      switch (type) {
        case "dailies": return LayoutType.DAILIES;
        case "banner": return LayoutType.BANNER;
        case "books": return LayoutType.BOOKS;
        case "pages": return LayoutType.PAGES;
      }
    }
    return null;
  }

  /**
   * A null value writes a JSON null; a null writer writes nothing.
   */
  @Override public void toJson(JsonWriter writer, LayoutType value) throws IOException {
    if (value != null) {
      // These strings must stay equal to the cases in fromJson, or values written here will read
      // back as null.
      switch (value) {
        case DAILIES:
          if (writer != null) writer.value("dailies");
          break;
        case BANNER:
          if (writer != null) writer.value("banner");
          break;
        case BOOKS:
          if (writer != null) writer.value("books");
          break;
        case PAGES:
          if (writer != null) writer.value("pages");
          break;
      }
    } else if (writer != null) {
      writer.nullValue();
    }

  }

}
