/*
 * Converts a single search Hit to and from JSON, reading _type, _id and _score in whatever order
 * they arrive. Both string fields share one adapter, looked up under the _type name but also used
 * for _id, and the score goes through a float adapter. Each field must be present with a non-null
 * value. That check runs only after the whole object is read, so an unrecognised key is simply
 * skipped.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "UncheckedCast")
public class ApiSearchResults_Hits_HitJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSearchResults.Hits.Hit>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_type", "_id", "_score")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "_type")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "_score")

  override fun fromJson(reader: JsonReader): ApiSearchResults.Hits.Hit {
    var type: String? = null
    var id: String? = null
    var score: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key not in options; skipName and skipValue then pass over
      // that key and its whole value, including any nested content.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_type", "_type",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id", reader)
        2 -> score = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_score", "_score",
            reader)
      }
    }
    reader.endObject()
    return ApiSearchResults.Hits.Hit(
        _type = type ?: throw Util.missingProperty("_type", "_type", reader),
        _id = id ?: throw Util.missingProperty("_id", "_id", reader),
        _score = score ?: throw Util.missingProperty("_score", "_score", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSearchResults.Hits.Hit?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are always written in the fixed order _type, _id, _score, whatever order they were
    // read in.
    writer.beginObject()
    writer.name("_type")
    stringAdapter.toJson(writer, value._type)
    writer.name("_id")
    stringAdapter.toJson(writer, value._id)
    writer.name("_score")
    floatAdapter.toJson(writer, value._score)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiSearchResults.Hits.Hit)"
}
