/*
 * Converts between a JSON object and JsonConsumable.Reward in the same way as the Item adapter,
 * but with five keys. Only title is required: a JSON null for it throws during the read, and its
 * absence throws once the object has been fully consumed. iconUrl and the three styling keys may
 * be missing or null and then stay null. toJson writes all five names in options order.
 */
package com.tornelix.pigment.features.consumable.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonConsumable_RewardJsonAdapter(moshi: Moshi) : JsonAdapter<JsonConsumable.Reward>() {
    /**
     * Indices 0 to 4 in the when below follow this order, so "textColor", for example, is case 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iconUrl", "title", "textColor",
            "backgroundColor", "backgroundImageUrl")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "iconUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    override fun fromJson(reader: JsonReader): JsonConsumable.Reward {
        var iconUrl: String? = null
        var title: String? = null
        var textColor: String? = null
        var backgroundColor: String? = null
        var backgroundImageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Unlike in Item, iconUrl is optional here, so it goes through the nullable
                    // adapter.
                    iconUrl = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                2 -> {
                    textColor = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    backgroundImageUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and the value together keeps the reader aligned on the
                    // next key, so unknown keys never cause an error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appeared twice, the last value read is the one passed in here.
        return JsonConsumable.Reward(
                iconUrl = iconUrl,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                textColor = textColor,
                backgroundColor = backgroundColor,
                backgroundImageUrl = backgroundImageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: JsonConsumable.Reward?) {
        // Null values are refused; as the message says, a caller that needs to write null must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iconUrl")
        nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value.textColor)
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("backgroundImageUrl")
        nullableStringAdapter.toJson(writer, value.backgroundImageUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JsonConsumable.Reward)"
}
