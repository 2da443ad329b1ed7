/*
 * Reads and writes ConversionResponse as a JSON object with "date" and "result" fields, using
 * Moshi's string and double adapters. fromJson walks the object's names, keeps the last value seen
 * for each known name and skips all others. It builds the response only after the object is
 * closed.
 */
package com.tornelix.pigment.currencyservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConversionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ConversionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "result")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "date")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
      emptySet(), "result")

  override fun fromJson(reader: JsonReader): ConversionResponse {
    reader.beginObject()
    var date: String? = null
    var result: Double? = null
    while (reader.hasNext()) {
      // selectName returns the name's index in options (0 for date, 1 for result), or -1 for any
      // other name.
      when (reader.selectName(this.options)) {
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> result = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
            "result", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field absent from the JSON is still null here and raises a missing-property error; an
    // explicit JSON null was already rejected in the loop.
    return ConversionResponse(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        result = result ?: throw Util.missingProperty("result", "result", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConversionResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value.date)
    writer.name("result")
    doubleAdapter.toJson(writer, value.result)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ConversionResponse)"
}
