/*
 * Converts ApiSearchResults.Hits to and from JSON, matching the keys max_score and hits by name
 * and skipping any other key along with its value. The hit list is read through an adapter for the
 * parameterized type List<Hit>, which Moshi assembles from its list support and the per-Hit
 * adapter. As with the outer object, values wait in nullable locals until the object closes, so a
 * missing or null field throws rather than taking a default.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "UncheckedCast")
public class ApiSearchResults_HitsJsonAdapter(moshi: Moshi) :
    JsonAdapter<ApiSearchResults.Hits>() {
  private val options: JsonReader.Options = JsonReader.Options.of("max_score", "hits")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
      emptySet(), "max_score")

  /**
   * The parameterized type is required because List::class.java alone carries no element type, and
   * Moshi could then not pick the Hit adapter for the elements.
   */
  private val listOfHitAdapter: JsonAdapter<List<ApiSearchResults.Hits.Hit>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
          ApiSearchResults.Hits.Hit::class.java), emptySet(), "hits")

  override fun fromJson(reader: JsonReader): ApiSearchResults.Hits {
    var maxScore: Float? = null
    var hits: List<ApiSearchResults.Hits.Hit>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> maxScore = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max_score",
            "max_score", reader)
        1 -> hits = listOfHitAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hits", "hits",
            reader)
      }
    }
    reader.endObject()
    return ApiSearchResults.Hits(
        max_score = maxScore ?: throw Util.missingProperty("max_score", "max_score", reader),
        hits = hits ?: throw Util.missingProperty("hits", "hits", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSearchResults.Hits?) {
    // A null value is refused here; wrapping this adapter with nullSafe() makes it write JSON null
    // instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("max_score")
    floatAdapter.toJson(writer, value.max_score)
    writer.name("hits")
    listOfHitAdapter.toJson(writer, value.hits)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiSearchResults.Hits)"
}
