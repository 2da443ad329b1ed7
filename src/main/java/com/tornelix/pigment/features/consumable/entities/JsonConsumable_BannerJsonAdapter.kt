/*
 * Converts JsonConsumable.Banner to and from JSON with Moshi. fromJson reads the object's names
 * once, matches each against a fixed options table by index, stores the values in local variables,
 * and builds the Banner only after the object ends. It fails if sku is null or absent. toJson
 * rejects a null Banner and writes the five fields in a fixed order through the same two string
 * adapters.
 */
package com.tornelix.pigment.features.consumable.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonConsumable_BannerJsonAdapter(moshi: Moshi) : JsonAdapter<JsonConsumable.Banner>() {
  /**
   * The index of each name here picks the branch in fromJson, from text at 0 through
   * backgroundImageUrl at 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "sku", "backgroundColor",
      "textColor", "backgroundImageUrl")

  /**
   * This one adapter serves all four optional fields, even though it is created with the name
   * text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "text")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "sku")

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("JsonConsumable.Banner").append(')')
  }

  override fun fromJson(reader: JsonReader): JsonConsumable.Banner {
    var text: String? = null
    var sku: String? = null
    var backgroundColor: String? = null
    var textColor: String? = null
    var backgroundImageUrl: String? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, so the last occurrence wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for sku throws here, while a key that is missing entirely is
        // caught when the Banner is built.
        1 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku", reader)
        2 -> backgroundColor = nullableStringAdapter.fromJson(reader)
        3 -> textColor = nullableStringAdapter.fromJson(reader)
        4 -> backgroundImageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return JsonConsumable.Banner(
        text = text,
        sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
        backgroundColor = backgroundColor,
        textColor = textColor,
        backgroundImageUrl = backgroundImageUrl
    )
  }

  override fun toJson(writer: JsonWriter, value: JsonConsumable.Banner?) {
    // A null Banner is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("sku")
    stringAdapter.toJson(writer, value.sku)
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value.backgroundColor)
    writer.name("textColor")
    nullableStringAdapter.toJson(writer, value.textColor)
    writer.name("backgroundImageUrl")
    nullableStringAdapter.toJson(writer, value.backgroundImageUrl)
    writer.endObject()
  }
}
