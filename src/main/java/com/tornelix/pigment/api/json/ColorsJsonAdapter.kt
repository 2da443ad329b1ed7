/*
 * Reads and writes Int and IntArray values marked @HexColors, turning hex color strings into
 * packed ints and back. Reading goes through the companion helpers, which drop a leading '#' and
 * add full alpha to six-digit values. Writing always produces eight lowercase hex digits.
 */
package com.tornelix.pigment.api.json

import androidx.annotation.Keep
import com.tornelix.pigment.api.models.json.HexColors
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ColorsJsonAdapter {

  @HexColors
  @FromJson
  @Keep
  fun intFromJson(reader: JsonReader): Int {
    val color = reader.nextString()
    return colorIntFromString(color)
  }

  @HexColors
  @FromJson
  @Keep
  fun intListFromJson(reader: JsonReader): IntArray {
    val list = mutableListOf<String>()
    reader.beginArray()
    while (reader.hasNext()) {
      list.add(reader.nextString())
    }
    reader.endArray()
    return colorIntArrayFromStrings(list)
  }

  @ToJson
  @Keep
  fun intListToJson(writer: JsonWriter, @HexColors colors: IntArray?) {
    if (colors == null) {
      writer.nullValue()
      return
    }
    writer.beginArray()
    for (c in colors) {
      // Written as lowercase hex with no '#', zero padded to eight digits.
      writer.value("%08x".format(c))
    }
    writer.endArray()
  }

  @ToJson
  @Keep
  fun intToJson(writer: JsonWriter, @HexColors color: Int) {
    // A negative Int is written in two's complement, so -65536 becomes "ffff0000".
    writer.value("%08x".format(color))
  }

  companion object {

    fun colorIntArrayFromStrings(strings: List<String>): IntArray {
      val colors = IntArray(strings.size)
      for (i in strings.indices) {
        colors[i] = colorIntFromString(strings[i])
      }
      return colors
    }

    fun colorIntFromString(colorString: String): Int {
      var localColor = colorString
      // An empty string throws here, because index 0 does not exist.
      if (localColor[0] == '#') {
        localColor = localColor.substring(1)
      }
      // The string is parsed as a Long, so eight-digit values above Int.MAX_VALUE still parse, and
      // toInt keeps the low 32 bits. For example, "#ff0000" becomes 0xFF0000, alpha makes it
      // 0xFFFF0000, and the result is -65536.
      var hex = localColor.toLong(16)
      if (localColor.length == 6) {
        // Set the alpha value
        hex = hex or -0x1000000L
      }
      return hex.toInt()
    }
  }
}
