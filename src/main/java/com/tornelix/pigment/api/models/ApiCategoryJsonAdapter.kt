/*
 * Converts a category JSON object with two required string fields, id and title, to and from
 * ApiCategory. Both fields go through one shared String adapter. Unknown keys are skipped, and a
 * null or missing field throws.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "title")

  /**
   * The "id" argument only labels this adapter in Moshi's error messages; title uses the same
   * instance.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun toString(): String = "GeneratedJsonAdapter(ApiCategory)"

  public override fun fromJson(reader: JsonReader): ApiCategory {
    var id: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"id":"a"} the loop ends with title still null, so the missing-property error names
    // title.
    return ApiCategory(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiCategory?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }
}
