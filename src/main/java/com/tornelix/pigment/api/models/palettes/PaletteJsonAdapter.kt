/*
 * Converts Palette to and from JSON objects keyed title, premium, isNew and colors. Reading
 * matches each name against a fixed options table and hands its value to a per-type adapter
 * obtained from the Moshi instance at construction. It then builds a Palette from the collected
 * values. Writing emits all four keys in a fixed order through the same adapters, which are
 * created once and reused on every call.
 */
package com.tornelix.pigment.api.models.palettes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PaletteJsonAdapter(moshi: Moshi) : JsonAdapter<Palette>() {

    /**
     * selectName returns the index of a name in this list, so the order here must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "premium", "isNew", "colors")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "premium")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "colors")

    override fun fromJson(reader: JsonReader): Palette {
        reader.beginObject()
        var title: String? = null
        // premium and isNew start as false, so an absent key yields the same default Palette
        // declares, with no error.
        var premium: Boolean = false
        var isNew: Boolean = false
        var colors: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null throws here rather than falling back
                // to the default.
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
                    reader)
                1 -> premium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("premium",
                    "premium", reader)
                2 -> isNew = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNew",
                    "isNew", reader)
                3 -> colors = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colors",
                    "colors", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only a missing title is an error; a missing colors becomes an empty list, so
        // {"title":"Sea"} gives Palette("Sea", false, false, []).
        return Palette(title = title ?: throw Util.missingProperty("title", "title", reader), premium =
        premium, isNew = isNew, colors = colors ?: emptyList<String>())
    }

    override fun toJson(writer: JsonWriter, value: Palette?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, so the output always carries all four keys.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("premium")
        booleanAdapter.toJson(writer, value.premium)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value.isNew)
        writer.name("colors")
        listOfStringAdapter.toJson(writer, value.colors)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Palette)"
}
