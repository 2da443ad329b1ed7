/*
 * Converts a search server config to and from a JSON object with three required string fields:
 * url, token and env. On reading, each key is matched against the options table, and the matched
 * index picks the field to fill. Keys it doesn't know are skipped. A null value or a missing key
 * raises a Moshi error. On writing, the three fields are always written in the same order, and a
 * null config is rejected.
 */
package com.tornelix.pigment.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SearchServerConfigJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SearchServerConfig>() {
  /**
   * The order of these names fixes the indexes 0, 1 and 2 that the when branches below depend on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url", "token", "env")

  /**
   * A single String adapter is shared by all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun fromJson(reader: JsonReader): SearchServerConfig {
    var url: String? = null
    var token: String? = null
    var env: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the matching option, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        1 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
            reader)
        2 -> env = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("env", "env",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every key is required, so an object that has only url and token still throws here, for env.
    return SearchServerConfig(
        url = url ?: throw Util.missingProperty("url", "url", reader),
        token = token ?: throw Util.missingProperty("token", "token", reader),
        env = env ?: throw Util.missingProperty("env", "env", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: SearchServerConfig?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("env")
    stringAdapter.toJson(writer, value.env)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(SearchServerConfig)"
}
