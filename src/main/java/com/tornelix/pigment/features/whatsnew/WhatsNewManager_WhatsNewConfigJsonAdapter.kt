/*
 * Converts a WhatsNewConfig to and from a JSON object with a "version" number and an "items"
 * array, passing each item to the Moshi adapter for WhatsNewItem. fromJson gathers fields in any
 * order into nullable locals and builds the config only after the object closes, so an absent key
 * fails at the end, while toJson writes both keys in a fixed order.
 */
package com.tornelix.pigment.features.whatsnew

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * An adapter for WhatsNewConfig that is consumed via Moshi and generated via an annotation processor.
 */
class WhatsNewManager_WhatsNewConfigJsonAdapter(moshi: Moshi) :
    JsonAdapter<WhatsNewManager.WhatsNewConfig>() {

  /**
   * selectName returns the position in this list: 0 for version, 1 for items, and -1 for any other
   * name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "items")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "version")

  private val listOfWhatsNewItemAdapter: JsonAdapter<List<WhatsNewManager.WhatsNewItem>> =
      moshi.adapter(
          Types.newParameterizedType(List::class.java,
              WhatsNewManager.WhatsNewItem::class.java), emptySet(), "items")

  /**
   * Example: {"extra":true,"version":3,"items":[]} skips extra and yields version 3 with an empty
   * item list; if a key repeats, its last value wins.
   */
  override fun fromJson(reader: JsonReader): WhatsNewManager.WhatsNewConfig? {
    var version: Int? = null
    var items: List<WhatsNewManager.WhatsNewItem>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null is rejected here rather than leaving the field unset.
        0 -> version = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("version", "version", reader)
        1 -> items = listOfWhatsNewItemAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return WhatsNewManager.WhatsNewConfig(
        version = version ?: throw Util.missingProperty("version", "version", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WhatsNewManager.WhatsNewConfig?) {
    val value = value_ ?:    throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("items")
    listOfWhatsNewItemAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(WhatsNewManager.WhatsNewConfig)"
}
