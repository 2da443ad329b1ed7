/*
 * Converts a page JSON object to and from ApiPage. The id, free, asset and thumb fields are
 * required and must not be null. hero may be null or absent, and it then stays null. Unknown keys
 * are skipped, and writing emits the keys in declaration order.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiPage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "free", "asset", "thumb",
      "hero")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Booleans come from a separate adapter, so a free value given as the JSON null throws rather
   * than defaulting to false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "free")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "hero")

  public override fun toString(): String = "GeneratedJsonAdapter(ApiPage)"

  public override fun fromJson(reader: JsonReader): ApiPage {
    var id: String? = null
    var free: Boolean? = null
    var asset: String? = null
    var thumb: String? = null
    var hero: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> free = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("free", "free",
            reader)
        2 -> asset = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("asset", "asset",
            reader)
        3 -> thumb = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("thumb", "thumb",
            reader)
        // Unlike the other fields, hero has no null check here, so an explicit null and a missing
        // hero both leave it null.
        4 -> hero = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApiPage(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        free = free ?: throw Util.missingProperty("free", "free", reader),
        asset = asset ?: throw Util.missingProperty("asset", "asset", reader),
        thumb = thumb ?: throw Util.missingProperty("thumb", "thumb", reader),
        hero = hero
    )
  }

  /**
   * Whether a null hero is written as a JSON null or its key is dropped depends on the writer's
   * serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value: ApiPage?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("free")
    booleanAdapter.toJson(writer, value.free)
    writer.name("asset")
    stringAdapter.toJson(writer, value.asset)
    writer.name("thumb")
    stringAdapter.toJson(writer, value.thumb)
    writer.name("hero")
    nullableStringAdapter.toJson(writer, value.hero)
    writer.endObject()
  }
}
