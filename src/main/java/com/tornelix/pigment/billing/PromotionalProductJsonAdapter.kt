/*
 * Reads and writes a PromotionalProduct as a JSON object with the keys sku and
 * expirationInSeconds. fromJson matches each name against a prebuilt options table and skips keys
 * it does not know. It throws if either field is null or absent. toJson rejects a null value and
 * writes both keys in a fixed order.
 */
package com.tornelix.pigment.billing

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PromotionalProductJsonAdapter(moshi: Moshi) : JsonAdapter<PromotionalProduct>() {
  private val options = JsonReader.Options.of("sku", "expirationInSeconds")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sku")

  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "expirationInSeconds")

  override fun toString() = "GeneratedJsonAdapter(PromotionalProduct)"

  override fun fromJson(reader: JsonReader): PromotionalProduct {
    reader.beginObject()

    var sku: String? = null
    var expirationInSeconds: Long? = null

    while (reader.hasNext()) {
      // selectName gives the index into options: 0 for sku, 1 for expirationInSeconds, or -1 for
      // any other name.
      when (reader.selectName(options)) {
        0 -> sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "sku", "sku", reader
        )
        1 -> expirationInSeconds = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
          "expirationInSeconds", "expirationInSeconds", reader
        )
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well, or the next selectName would read it in place of a
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Presence is checked only after endObject, so duplicate keys keep the last value.
    return PromotionalProduct(
      sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
      expirationInSeconds = expirationInSeconds ?: throw Util.missingProperty(
        "expirationInSeconds", "expirationInSeconds", reader
      )
    )
  }

  override fun toJson(writer: JsonWriter, value: PromotionalProduct?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("sku")
    stringAdapter.toJson(writer, value.sku)
    writer.name("expirationInSeconds")
    longAdapter.toJson(writer, value.expirationInSeconds)
    writer.endObject()
  }
}
