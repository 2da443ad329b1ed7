/*
 * Reads and writes a Palette as a JSON object with title, colors and premium keys, handing each
 * value to a Moshi adapter built once per instance. The colors adapter is requested with the JSON
 * qualifier annotations found by reflection on its own field, so any qualified int array adapter
 * registered in Moshi handles the colors. fromJson collects values into locals in whatever order
 * the names arrive, then builds the Palette after the object closes. toJson writes the three keys
 * in a fixed order.
 */
package com.tornelix.pigment.backend.palettes

import com.tornelix.pigment.api.models.json.HexColors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.util.Collections

class PaletteJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Palette>() {
  /**
   * selectName returns the index into this list: 0 for title, 1 for colors, 2 for premium, and -1
   * for any other name.
   */
  private val options: Options = Options.of("title", "colors", "premium")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The initializer below finds this field by its name and reads its annotations, so renaming the
   * property makes it throw IllegalArgumentException.
   */
  @field:HexColors
  private val intArrayAtHexColorsAdapter: JsonAdapter<IntArray> = moshi.adapter<IntArray>(
      IntArray::class.java, run {
        // The JSON qualifiers declared on this field select the hex color adapter
        val field = try {
          PaletteJsonAdapter::class.java.getDeclaredField("intArrayAtHexColorsAdapter")
        } catch (e: NoSuchFieldException) {
          throw IllegalArgumentException(
              "Could not access field intArrayAtHexColorsAdapter on class ${PaletteJsonAdapter::class.java.canonicalName}",
              e)
        }
        field.isAccessible = true
        val declaredAnnotations = field.declaredAnnotations
        val qualifiers = LinkedHashSet<Annotation>(declaredAnnotations.size)
        for (annotation in declaredAnnotations) {
          // Keeps only annotations whose own class is marked as a JSON qualifier.
          if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
            qualifiers.add(annotation)
          }
        }
        Collections.unmodifiableSet(qualifiers)
      }, "colors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "premium")

  override fun fromJson(reader: JsonReader): Palette {
    var title: String? = null
    var colors: IntArray? = null
    // Starts as false so that a missing key gives the default, while an explicit JSON null still
    // throws below.
    var premium: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
        1 -> colors = intArrayAtHexColorsAdapter.fromJson(reader) ?: throw unexpectedNull("colors",
            "colors", reader)
        2 -> premium = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("premium", "premium",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing title or colors throws only after the whole object has been consumed.
    return Palette(
        title = title ?: throw missingProperty("title", "title", reader),
        colors = colors ?: throw missingProperty("colors", "colors", reader),
        premium = premium ?: false
    )
  }

  override fun toJson(writer: JsonWriter, value: Palette?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("colors")
    intArrayAtHexColorsAdapter.toJson(writer, value.colors)
    writer.name("premium")
    booleanAdapter.toJson(writer, value.premium)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Palette").append(')')
  }
}
