/*
 * Converts ApiSearchResults to and from JSON with Moshi, accepting the fields took, timed_out and
 * hits in any order. Field values are handled by adapters fetched from the Moshi instance once, at
 * construction. The Hits object goes to whatever adapter Moshi resolves for that type. Parsing
 * collects each field into a nullable local and builds the object only after the closing brace. A
 * missing field, or one given as JSON null, therefore raises an exception instead of producing a
 * partial result.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "UncheckedCast")
public class ApiSearchResultsJsonAdapter(moshi: Moshi) : JsonAdapter<ApiSearchResults>() {
  /**
   * The position of each name here is the index that selectName returns, so the when branches in
   * fromJson depend on this exact order; reordering the names would send values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("took", "timed_out", "hits")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "took")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "timed_out")

  private val hitsAdapter: JsonAdapter<ApiSearchResults.Hits> =
      moshi.adapter(ApiSearchResults.Hits::class.java, emptySet(), "hits")

  override fun fromJson(reader: JsonReader): ApiSearchResults {
    var took: Int? = null
    var timedOut: Boolean? = null
    var hits: ApiSearchResults.Hits? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> took = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("took", "took",
            reader)
        1 -> timedOut = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timed_out",
            "timed_out", reader)
        2 -> hits = hitsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hits", "hits",
            reader)
      }
    }
    reader.endObject()
    // A key that appears twice keeps its last value, while an absent key throws here.
    return ApiSearchResults(
        took = took ?: throw Util.missingProperty("took", "took", reader),
        timed_out = timedOut ?: throw Util.missingProperty("timed_out", "timed_out", reader),
        hits = hits ?: throw Util.missingProperty("hits", "hits", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiSearchResults?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("took")
    intAdapter.toJson(writer, value.took)
    writer.name("timed_out")
    booleanAdapter.toJson(writer, value.timed_out)
    writer.name("hits")
    hitsAdapter.toJson(writer, value.hits)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiSearchResults)"
}
