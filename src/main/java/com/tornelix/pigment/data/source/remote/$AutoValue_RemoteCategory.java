/*
 * Converts RemoteCategory to and from a JSON object with the keys id, title and books. Each value
 * goes through an adapter that Moshi resolves once, when MoshiJsonAdapter is built. The abstract
 * class only passes its three values up to its superclass constructor. Reading accepts keys in any
 * order, skips unknown keys and explicit nulls, and then builds an AutoValue_RemoteCategory from
 * whatever was collected.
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
 * generated $AutoValue_RemoteCategory): the JSON adapter that RemoteCategory.jsonAdapter(Moshi) returns.
 */
abstract class $AutoValue_RemoteCategory extends $$AutoValue_RemoteCategory {

  $AutoValue_RemoteCategory(
      final String id,
      final String title,
      final List<RemoteBook> books) {
    super(id, title, books);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<RemoteCategory> {

    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<String> titleAdapter;
    private final JsonAdapter<List<RemoteBook>> booksAdapter;

    public MoshiJsonAdapter(Moshi moshi) {
      this.idAdapter = moshi.adapter(String.class);
      this.titleAdapter = moshi.adapter(String.class);
      // The parameterized List<RemoteBook> type makes Moshi handle each element with its
      // RemoteBook adapter rather than as an untyped value.
      this.booksAdapter = moshi.adapter(Types.newParameterizedType(List.class, RemoteBook.class));
    }

    @Override
    public void toJson(JsonWriter writer, RemoteCategory value) throws IOException {
      writer.beginObject();
      writer.name("id");
      idAdapter.toJson(writer, value.id());
      writer.name("title");
      titleAdapter.toJson(writer, value.title());
      // books is left out of the output when null, but the id and title names are always written,
      // so a category without books becomes {"id":…,"title":…}.
      if (value.books() != null) {
        writer.name("books");
        booksAdapter.toJson(writer, value.books());
      }
      writer.endObject();
    }

    @Override
    public RemoteCategory fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      String title = null;
      List<RemoteBook> books = null;
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // A JSON null is consumed here for every key, so {"books": null} leaves books null, just
        // as a missing key would.
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        // A repeated key overwrites the earlier value, so {"id":"a","id":"b"} yields id "b".
        switch (_name) {
          case "id": {
            id = idAdapter.fromJson(reader);
            break;
          }
          case "title": {
            title = titleAdapter.fromJson(reader);
            break;
          }
          case "books": {
            books = booksAdapter.fromJson(reader);
            break;
          }
          // Unknown keys are skipped together with any nested object or array, so extra fields do
          // not stop parsing.
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      return new AutoValue_RemoteCategory(id, title, books);
    }
  }
}
