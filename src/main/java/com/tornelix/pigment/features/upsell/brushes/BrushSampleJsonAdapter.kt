/*
 * Converts BrushSample to and from JSON objects with `brushes` and `fills` array fields, and hands
 * each list to one shared Moshi adapter for List<Sample>. Reading matches names against
 * precompiled options, skips unknown keys, and requires both fields to be present and non-null.
 * Writing emits both fields in a fixed order.
 */
package com.tornelix.pigment.features.upsell.brushes

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class BrushSampleJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BrushSample>() {
    /**
     * Option indices 0 and 1 map to the `brushes` and `fills` branches in fromJson, so the order
     * here must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("brushes",
            "fills")

    private val listOfSampleAdapter: JsonAdapter<List<Sample>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Sample::class.java),
            emptySet(), "brushes")

    override fun fromJson(reader: JsonReader): BrushSample {
        var brushes: List<Sample>? = null
        var fills: List<Sample>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Duplicate keys are not rejected, and a later occurrence overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> brushes =
                        listOfSampleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brushes",
                        "brushes", reader)
                1 -> fills =
                        listOfSampleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fills",
                        "fills", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key missing from the object leaves its local null and throws here, so {"brushes":[]}
        // fails on `fills`.
        return BrushSample(
                brushes = brushes ?: throw Util.missingProperty("brushes", "brushes", reader),
                fills = fills ?: throw Util.missingProperty("fills", "fills", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: BrushSample?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brushes")
        listOfSampleAdapter.toJson(writer, value.brushes)
        writer.name("fills")
        listOfSampleAdapter.toJson(writer, value.fills)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BrushSample)"
}
