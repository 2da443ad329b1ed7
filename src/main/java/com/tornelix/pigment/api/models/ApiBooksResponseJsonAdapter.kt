/*
 * Reads and writes the catalogue JSON object with its two required arrays, categories and books,
 * by handing each array to a list adapter obtained from Moshi. Reading accepts the keys in any
 * order and skips unknown keys. It throws when either array is null or absent. Writing emits both
 * keys in a fixed order and rejects a null value.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ApiBooksResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiBooksResponse>() {
  /**
   * The positions in this options list are the branch numbers that selectName returns in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("categories", "books")

  private val listOfApiCategoryAdapter: JsonAdapter<List<ApiCategory>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiCategory::class.java),
      emptySet(), "categories")

  private val listOfApiBookAdapter: JsonAdapter<List<ApiBook>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ApiBook::class.java), emptySet(),
      "books")

  public override fun toString(): String = "GeneratedJsonAdapter(ApiBooksResponse)"

  public override fun fromJson(reader: JsonReader): ApiBooksResponse {
    var categories: List<ApiCategory>? = null
    var books: List<ApiBook>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> categories = listOfApiCategoryAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categories", "categories", reader)
        1 -> books = listOfApiBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books",
            "books", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A later duplicate key overwrites an earlier one. A missing key is detected only here, after
    // the whole object has been read.
    return ApiBooksResponse(
        categories = categories ?: throw Util.missingProperty("categories", "categories", reader),
        books = books ?: throw Util.missingProperty("books", "books", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: ApiBooksResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("categories")
    listOfApiCategoryAdapter.toJson(writer, value.categories)
    writer.name("books")
    listOfApiBookAdapter.toJson(writer, value.books)
    writer.endObject()
  }
}
