/*
 * Converts a WhatsNewItem to and from a JSON object holding two strings, "icon" and "text". One
 * shared string adapter handles both fields. Reading accepts keys in any order, skips unknown ones
 * and builds the item only after the object closes, while writing always emits icon before text.
 */
package com.tornelix.pigment.features.whatsnew

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * An adapter for WhatsNewItem that is consumed via Moshi and generated via an annotation processor.
 */
class WhatsNewManager_WhatsNewItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<WhatsNewManager.WhatsNewItem>() {

  private val options: JsonReader.Options = JsonReader.Options.of("icon", "text")

  /**
   * Serves both icon and text, since each is a String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "icon")

  override fun fromJson(reader: JsonReader): WhatsNewManager.WhatsNewItem? {
    var icon: String? = null
    var text: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null icon or text fails at once; a key left out entirely fails later, at construction.
        0 -> icon = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("icon", "icon", reader)
        1 -> text = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("text", "text", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return WhatsNewManager.WhatsNewItem(icon ?: throw Util.missingProperty("icon", "icon", reader),
        text ?: throw Util.missingProperty("text", "text", reader))
  }

  override fun toJson(writer: JsonWriter, value_: WhatsNewManager.WhatsNewItem?) {
    // A null item throws instead of being written as JSON null.
    val value = value_ ?:throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WhatsNewManager.WhatsNewItem)"
}
