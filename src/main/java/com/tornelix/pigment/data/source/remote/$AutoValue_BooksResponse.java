/*
 * Reads and writes a books response as a JSON object with the keys categories, recent and books,
 * through MoshiJsonAdapter, and passes the parsed lists to AutoValue_BooksResponse. The
 * constructor only forwards to $$AutoValue_BooksResponse, which holds and checks the values. Each
 * list is handled by a list adapter that Moshi supplies for its element type.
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
 * generated $AutoValue_BooksResponse): the JSON adapter that BooksResponse.jsonAdapter(Moshi) returns.
 */
abstract class $AutoValue_BooksResponse extends $$AutoValue_BooksResponse {

  $AutoValue_BooksResponse(
      final List<RemoteCategory> categories,
      final List<RemoteBook> recent,
      final List<RemoteBook> books) {
    super(categories, recent, books);
  }

  public static final class MoshiJsonAdapter extends JsonAdapter<BooksResponse> {

    private final JsonAdapter<List<RemoteCategory>> categoriesAdapter;
    private final JsonAdapter<List<RemoteBook>> recentAdapter;
    private final JsonAdapter<List<RemoteBook>> booksAdapter;

    /**
     * Adapters are looked up once per MoshiJsonAdapter and reused for every read and write. recent
     * and books share an element type but each holds its own reference.
     */
    public MoshiJsonAdapter(Moshi moshi) {
      this.categoriesAdapter = moshi.adapter(Types.newParameterizedType(List.class, RemoteCategory.class));
      this.recentAdapter = moshi.adapter(Types.newParameterizedType(List.class, RemoteBook.class));
      this.booksAdapter = moshi.adapter(Types.newParameterizedType(List.class, RemoteBook.class));
    }

    @Override
    public void toJson(JsonWriter writer, BooksResponse value) throws IOException {
      // All three keys are always written, in the order categories, recent, books.
      writer.beginObject();
      writer.name("categories");
      categoriesAdapter.toJson(writer, value.categories());
      writer.name("recent");
      recentAdapter.toJson(writer, value.recent());
      writer.name("books");
      booksAdapter.toJson(writer, value.books());
      writer.endObject();
    }

    @Override
    public BooksResponse fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      List<RemoteCategory> categories = null;
      List<RemoteBook> recent = null;
      List<RemoteBook> books = null;
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // A JSON null is skipped like an absent key, so the local stays null. The default case
        // skips an unknown key's value, and a repeated key keeps its last value.
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        switch (_name) {
          case "categories": {
            categories = categoriesAdapter.fromJson(reader);
            break;
          }
          case "recent": {
            recent = recentAdapter.fromJson(reader);
            break;
          }
          case "books": {
            books = booksAdapter.fromJson(reader);
            break;
          }
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      // For input such as {"recent":[],"books":[]}, categories is still null when it is passed on
      // here.
      return new AutoValue_BooksResponse(categories, recent, books);
    }
  }
}
