/*
 * Reads and writes a polymorphic base type by picking a subtype adapter through a discriminator
 * field. On read, fields are scanned until the discriminator key appears. The chosen adapter then
 * gets a reader that replays the tokens already consumed before the rest of the input. On write,
 * the value's superclass chain is matched against the registered subtypes.
 */
package com.tornelix.pigment.util

import com.squareup.moshi.CopyAndReadJsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.MergedJsonReader

internal class RuntimeTypeJsonAdapter<T>(private val runtimeType: RuntimeType<T>,
                                        private val discriminatorValueToJsonAdapter: Map<String, JsonAdapter<Any>>) : JsonAdapter<Any>() {

    /**
     * Holds only the discriminator key, so selectName returns 0 for that key and -1 for every
     * other field.
     */
    private val options =  JsonReader.Options.of(runtimeType.discriminatorKey)

    override fun fromJson(reader: JsonReader): Any? {
        val copyAndReadJsonReader = CopyAndReadJsonReader(reader)
        if (copyAndReadJsonReader.peek() == JsonReader.Token.NULL) {
            return copyAndReadJsonReader.nextNull<Any>()
        }

        copyAndReadJsonReader.beginObject()
        while (copyAndReadJsonReader.hasNext()) {
            when (copyAndReadJsonReader.selectName(options)) {
                -1 -> copyAndReadJsonReader.skipValue()
                0 -> {
                    val discriminatorValue = copyAndReadJsonReader.nextString()
                    val adapter = discriminatorValueToJsonAdapter[discriminatorValue]
                    if (adapter != null) {
                        // replay the tokens already consumed, then continue with the rest of the original reader
                        val mergedReader = MergedJsonReader(JsonReader.of(copyAndReadJsonReader.buffer), reader)
                        return adapter.fromJson(mergedReader)
                    }
                }
            }
        }
        // Reached when no field carried a registered discriminator value, including unknown
        // values, so the object is consumed and read as null.
        copyAndReadJsonReader.endObject()
        return null
    }

    override fun toJson(writer: JsonWriter?, value: Any?) {
        if (writer == null) {
            return
        }

        if (value == null) {
            writer.nullValue()
            return
        }

        // Entries are tried in insertion order. The first subtype found among the value's
        // superclasses writes it, and the return leaves toJson. Interfaces are not walked.
        val discriminatorValue = runtimeType.discriminatorValueToSubtype.map { (discriminatorValue, subtype) ->
            var type: Class<*> = value.javaClass

            while (type != Any::class.java) {
                if (type == subtype) {
                    discriminatorValueToJsonAdapter[discriminatorValue]?.toJson(writer, value)
                    return
                }

                type = type.superclass
            }
        }

        // subtype isn't registered
        writer.nullValue()
    }
}
