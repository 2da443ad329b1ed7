/*
 * Holds the concrete remote page and the Moshi adapter that converts it to and from a JSON object
 * with the keys id, asset, thumb and free. Writing always emits all four keys in that order;
 * reading accepts them in any order.
 */
package com.tornelix.pigment.data.source.remote;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

final class AutoValue_RemotePage extends $AutoValue_RemotePage {

  AutoValue_RemotePage(
      final String id,
      final String asset,
      final String thumb,
      final boolean free) {
    super(id, asset, thumb, free);
  }

  @SuppressWarnings("ConstantConditions")
  public static final class MoshiJsonAdapter extends JsonAdapter<RemotePage> {

    private final JsonAdapter<String> idAdapter;
    private final JsonAdapter<String> assetAdapter;
    private final JsonAdapter<String> thumbAdapter;
    private final JsonAdapter<Boolean> freeAdapter;

    /**
     * The three string fields each get a String adapter, and free uses the adapter for primitive
     * boolean.
     */
    public MoshiJsonAdapter(Moshi moshi) {
      this.idAdapter = moshi.adapter(String.class);
      this.assetAdapter = moshi.adapter(String.class);
      this.thumbAdapter = moshi.adapter(String.class);
      this.freeAdapter = moshi.adapter(boolean.class);
    }

    @Override
    public void toJson(JsonWriter writer, RemotePage value) throws IOException {
      writer.beginObject();
      writer.name("id");
      idAdapter.toJson(writer, value.id());
      writer.name("asset");
      assetAdapter.toJson(writer, value.asset());
      writer.name("thumb");
      thumbAdapter.toJson(writer, value.thumb());
      writer.name("free");
      freeAdapter.toJson(writer, value.free());
      writer.endObject();
    }

    @Override
    public RemotePage fromJson(JsonReader reader) throws IOException {
      reader.beginObject();
      String id = null;
      String asset = null;
      String thumb = null;
      boolean free = false;
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // A JSON null for any key is skipped, so that field keeps its default: null for the
        // strings and false for free.
        if (reader.peek() == JsonReader.Token.NULL) {
          reader.skipValue();
          continue;
        }
        switch (_name) {
          case "id": {
            id = idAdapter.fromJson(reader);
            break;
          }
          case "asset": {
            asset = assetAdapter.fromJson(reader);
            break;
          }
          case "thumb": {
            thumb = thumbAdapter.fromJson(reader);
            break;
          }
          case "free": {
            free = freeAdapter.fromJson(reader);
            break;
          }
          // Unknown keys are skipped, so extra fields in the payload do not stop parsing.
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
      // Missing keys also leave the defaults; for example {"id":"p1","free":null} gives id p1, a
      // null asset and thumb, and free false.
      return new AutoValue_RemotePage(id, asset, thumb, free);
    }
  }
}
