/*
 * Colour palette model that can be passed through a Parcel and read or written as JSON with Moshi.
 * The Parcel constructor and writeToParcel must keep the same field order. The nested JsonAdapter
 * maps the title, colors and premium keys and hands the colour list to ColorsJsonAdapter.
 */
package com.tornelix.pigment.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.tornelix.pigment.api.json.ColorsJsonAdapter
import java.util.Arrays
import java.util.Locale

data class Palette(
  val title: String,
  val colors: IntArray,
  val premium: Boolean
) : Parcelable {

  /**
   * Derived from the title only, e.g. "Warm Sunset" becomes "palette-warm-sunset", so two titles
   * that differ only in case, or in spaces versus hyphens, share one id.
   */
  val id: String = "palette-" + title.lowercase(Locale.getDefault()).replace(Regex(" "), "-")

  /**
   * Reads in the order writeToParcel writes: the title, the colour array, then premium as an int,
   * where any non-zero value means true.
   */
  constructor(parcel: Parcel) : this(
    parcel.readString(),
    parcel.createIntArray(),
    parcel.readInt() != 0)

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeIntArray(colors)
    parcel.writeInt(if (premium) 1 else 0)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Overridden because a data class compares IntArray fields by reference; Arrays.equals compares
   * the colours element by element.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Palette

    if (title != other.title) return false
    if (!Arrays.equals(colors, other.colors)) return false
    if (premium != other.premium) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines the same three fields that equals uses, with the colours hashed by content, so
    // equal palettes get equal hashes.
    return 31 * (31 * title.hashCode() + Arrays.hashCode(colors)) + premium.hashCode()
  }

  companion object CREATOR : Parcelable.Creator<Palette> {
    override fun createFromParcel(parcel: Parcel): Palette {
      return Palette(parcel)
    }

    override fun newArray(size: Int): Array<Palette?> {
      return arrayOfNulls(size)
    }
  }

  class JsonAdapter(moshi: Moshi) : com.squareup.moshi.JsonAdapter<Palette>() {

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java)
    private val colorsAdapter = ColorsJsonAdapter()
    private val boolAdapter: com.squareup.moshi.JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java)

    override fun fromJson(reader: JsonReader?): Palette? {
      if (reader != null) {
        if (reader.peek() == JsonReader.Token.NULL) {
          return reader.nextNull<Palette?>()
        }
        lateinit var title: String
        lateinit var colors: IntArray
        // Premium stays false when its key is absent, and unknown keys are skipped. A missing
        // title or colors key leaves its lateinit variable unset, which throws when the Palette is
        // built.
        var premium = false
        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.nextName()) {
            "title" -> title = stringAdapter.fromJson(reader)!!
            "colors" -> colors = colorsAdapter.intListFromJson(reader)
            "premium" -> premium = boolAdapter.fromJson(reader)!!
            else -> reader.skipValue()
          }
        }
        reader.endObject()
        return Palette(title, colors, premium)
      } else {
        return null
      }
    }

    override fun toJson(writer: JsonWriter?, value: Palette?) {
      if (writer != null) {
        if (value == null) {
          writer.nullValue()
          return
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("colors")
        colorsAdapter.intListToJson(writer, value.colors)
        writer.name("premium")
        boolAdapter.toJson(writer, value.premium)
        writer.endObject()
      }
    }
  }
}
