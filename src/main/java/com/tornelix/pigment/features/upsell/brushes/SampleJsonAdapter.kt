/*
 * Converts Sample objects to and from JSON objects with Moshi. fromJson matches each key against a
 * fixed name list and reads it with a shared per-type adapter. It also records in a bitmask which
 * defaulted parameters were present. It then calls Sample's defaults-aware constructor by
 * reflection, caching that constructor after the first lookup, and assigns baseTextureScale
 * afterwards. toJson writes all eight fields, defaults included, in the same order.
 */
package com.tornelix.pigment.features.upsell.brushes

import com.tornelix.pigment.features.editor.brushes.Brush
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SampleJsonAdapter(moshi: Moshi) : JsonAdapter<Sample>() {
  /**
   * selectName returns the index in this list, so its order must match the when branches in
   * fromJson.
   */
  private val options = JsonReader.Options.of("name",
      "type",
      "size",
      "opacity",
      "texture_scale_adjust",
      "sample_distance_threshold",
      "color",
      "baseTextureScale")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val typeAdapter: JsonAdapter<Brush.Type> =
      moshi.adapter(Brush.Type::class.java, emptySet(), "type")

  /**
   * This one primitive float adapter serves all five float fields, not only size.
   */
  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "size")

  /**
   * Volatile makes a constructor cached on one thread visible to others; threads racing on the
   * first call may each look it up, which only repeats work.
   */
  @Volatile
  private var constructorRef: Constructor<Sample>? = null

  override fun fromJson(reader: JsonReader): Sample {
    var name: String? = null
    var type: Brush.Type? = null
    // Placeholder: if the key is absent its mask bit stays set and the constructor uses the
    // declared default instead of this 0.
    var size: Float = 0f
    var opacity: Float? = null
    var textureScaleAdjust: Float = 0f
    var sampleDistanceThreshold: Float = 0f
    var color: String? = null
    var baseTextureScale: Float? = null
    // A cleared bit tells the synthetic constructor that the parameter was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a non-null field throws here rather than falling back to a default.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> {
          size = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size",
              reader)
          // Bit 2 is size, the third constructor parameter. For example, JSON with size but no
          // texture_scale_adjust keeps bits 4 and 5 set, so those two take 1 and 0.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> opacity = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("opacity",
            "opacity",
            reader)
        4 -> {
          textureScaleAdjust = floatAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("texture_scale_adjust",
              "texture_scale_adjust",
              reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          sampleDistanceThreshold = floatAdapter.fromJson(
              reader) ?: throw Util.unexpectedNull("sample_distance_threshold",
              "sample_distance_threshold",
              reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
            reader)
        // Read although it is not a constructor parameter; it is applied after construction.
        7 -> baseTextureScale = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "baseTextureScale",
            "baseTextureScale",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // The seven properties plus an int mask and a marker form the signature Kotlin gives
    // constructors that have default arguments.
    val localConstructor: Constructor<Sample> = this.constructorRef
        ?: Sample::class.java.getDeclaredConstructor(String::class.java,
            Brush.Type::class.java,
            Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Required properties without defaults throw missingProperty if absent; the trailing null
    // fills the marker slot.
    val result = localConstructor.newInstance(
        name ?: throw Util.missingProperty("name", "name", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        size,
        opacity ?: throw Util.missingProperty("opacity", "opacity", reader),
        textureScaleAdjust,
        sampleDistanceThreshold,
        color ?: throw Util.missingProperty("color", "color", reader),
        mask0,
        null
    )
    // Keeps the initializer's 0 when the JSON had no baseTextureScale.
    result.baseTextureScale = baseTextureScale ?: result.baseTextureScale
    return result
  }

  override fun toJson(writer: JsonWriter, value: Sample?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, so an object read back from this output keeps the same values and
    // needs no defaults.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("size")
    floatAdapter.toJson(writer, value.size)
    writer.name("opacity")
    floatAdapter.toJson(writer, value.opacity)
    writer.name("texture_scale_adjust")
    floatAdapter.toJson(writer, value.texture_scale_adjust)
    writer.name("sample_distance_threshold")
    floatAdapter.toJson(writer, value.sample_distance_threshold)
    writer.name("color")
    stringAdapter.toJson(writer, value.color)
    writer.name("baseTextureScale")
    floatAdapter.toJson(writer, value.baseTextureScale)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Sample)"
  }
}
