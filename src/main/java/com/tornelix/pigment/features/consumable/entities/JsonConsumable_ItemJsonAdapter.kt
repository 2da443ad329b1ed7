/*
 * Converts between a JSON object and JsonConsumable.Item. fromJson walks the object once and sends
 * each key, by its index in options, into a local variable. Only after the closing brace does it
 * check that iconUrl, title, sku and reward were present. textColor, backgroundColor and
 * backgroundImageUrl may be absent or null. toJson writes the same seven keys in the same order,
 * and both directions share the three delegate adapters built from the given Moshi.
 */
package com.tornelix.pigment.features.consumable.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class JsonConsumable_ItemJsonAdapter(moshi: Moshi) : JsonAdapter<JsonConsumable.Item>() {
    /**
     * The position of each name here is the number selectName returns, so the when branches in
     * fromJson depend on this exact order; for example, "reward" is index 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iconUrl", "title", "sku",
            "reward", "textColor", "backgroundColor", "backgroundImageUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "iconUrl")

    /**
     * Built for primitive long, but fromJson keeps the result in a Long? local so that an absent
     * reward can be told apart from 0.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "reward")

    /**
     * Same String type as stringAdapter; the two differ only in that fromJson accepts a null from
     * this one instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "textColor")

    override fun fromJson(reader: JsonReader): JsonConsumable.Item {
        var iconUrl: String? = null
        var title: String? = null
        var sku: String? = null
        var reward: Long? = null
        var textColor: String? = null
        var backgroundColor: String? = null
        var backgroundImageUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required key fails here at once, while a missing key fails
                    // later in missingProperty; a repeated key simply overwrites the earlier
                    // value.
                    iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
                            "iconUrl", reader)
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                }
                2 -> {
                    sku = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sku", "sku",
                            reader)
                }
                3 -> {
                    reward = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reward",
                            "reward", reader)
                }
                4 -> {
                    textColor = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    backgroundImageUrl = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed so the reader moves past the whole unknown entry,
                    // nested values included, and the next hasNext sees a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return JsonConsumable.Item(
                iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "iconUrl", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                sku = sku ?: throw Util.missingProperty("sku", "sku", reader),
                reward = reward ?: throw Util.missingProperty("reward", "reward", reader),
                textColor = textColor,
                backgroundColor = backgroundColor,
                backgroundImageUrl = backgroundImageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value: JsonConsumable.Item?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iconUrl")
        stringAdapter.toJson(writer, value.iconUrl)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)
        writer.name("reward")
        longAdapter.toJson(writer, value.reward)
        // Nullable fields are still named; whether a null value shows up in the output depends on
        // the writer's serializeNulls setting.
        writer.name("textColor")
        nullableStringAdapter.toJson(writer, value.textColor)
        writer.name("backgroundColor")
        nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("backgroundImageUrl")
        nullableStringAdapter.toJson(writer, value.backgroundImageUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(JsonConsumable.Item)"
}
