/*
 * Converts Banner to and from a JSON object with Moshi. fromJson accepts fields in any order and
 * matches each name against a fixed options table. It records in a bit mask which fields appeared,
 * then builds the object through Banner's defaults-aware constructor, which is looked up by
 * reflection once and cached. toJson writes every field in declaration order. The per-type
 * adapters are fetched from Moshi when the adapter is constructed and serve both directions, with
 * one string adapter shared by all nine string fields.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
  /**
   * The order of names here fixes the index that selectName returns, and the when branches and
   * mask bits in fromJson depend on that index. Inserting a name would shift every later case and
   * bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "subtitle",
      "color", "image", "targetUri", "showOnPremium", "showOnFree", "showInCountries",
      "requiredConfig", "sinceVersion", "untilVersion", "backgroundColor", "titleColor", "aspect")

  /**
   * Type may never decode to null: fromJson throws on a JSON null instead of falling back to the
   * BANNER default.
   */
  private val layoutTypeAdapter: JsonAdapter<LayoutType> = moshi.adapter<LayoutType>(
      LayoutType::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "title")

  /**
   * This adapter works on primitive booleans, so a JSON null for either visibility flag makes
   * fromJson throw rather than use the default of true.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "showOnPremium")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "showInCountries")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "requiredConfig")

  /**
   * The boxed Float class is used so that aspect can hold null.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter<Float?>(Float::class.javaObjectType,
      emptySet(), "aspect")

  /**
   * The constructor lookup happens once and is stored here. Volatile lets other threads see the
   * stored value, and if two threads race, each stores an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Banner>? = null

  /**
   * A capacity of 28 matches the length of the text built here.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Banner").append(')')
  }

  /**
   * Fields that were not read keep their placeholder locals, because the mask, not these values,
   * decides when a default is used. For example, the input {"title":"Hi","aspect":1.5} clears bit
   * 1 (0xfffffffd) and bit 14 (0xffffbfff) and leaves all other bits set. Type therefore becomes
   * BANNER and both flags become true, even though their locals are null and false.
   */
  override fun fromJson(reader: JsonReader): Banner {
    var type: LayoutType? = null
    var title: String? = null
    var subtitle: String? = null
    var color: String? = null
    var image: String? = null
    var targetUri: String? = null
    var showOnPremium: Boolean = false
    var showOnFree: Boolean = false
    var showInCountries: List<String>? = null
    var requiredConfig: Map<String, String>? = null
    var sinceVersion: String? = null
    var untilVersion: String? = null
    var backgroundColor: String? = null
    var titleColor: String? = null
    var aspect: Float? = null
    // Bits still set in the mask tell the default constructor which parameters fall back to defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Each case stores its value and clears the bit at the position equal to its option index. A
      // JSON null in a nullable field still clears the bit, so that field is set to null.
      when (reader.selectName(options)) {
        0 -> {
          type = layoutTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          color = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          image = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          targetUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          showOnPremium = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showOnPremium", "showOnPremium", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          showOnFree = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("showOnFree", "showOnFree", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          showInCountries = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          requiredConfig = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          sinceVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          untilVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          backgroundColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          titleColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          aspect = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        -1 -> {
          // Names that are not in options are skipped together with their values, so extra keys in
          // the input are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This constructor takes the fifteen fields plus an Int mask and a marker. It applies Banner's
    // default for each parameter whose mask bit is still set, and the marker is passed as null.
    @Suppress("UNCHECKED_CAST")
    val localConstructor = this.constructorRef ?:
        Banner::class.java.getDeclaredConstructor(LayoutType::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Boolean::class.java, Boolean::class.java, List::class.java, Map::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        Float::class.javaObjectType, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
    // The argument order must match both the parameter types listed above and the declaration
    // order in Banner. Any exception thrown inside the constructor arrives wrapped in
    // InvocationTargetException.
    return localConstructor.newInstance(
        type,
        title,
        subtitle,
        color,
        image,
        targetUri,
        showOnPremium,
        showOnFree,
        showInCountries,
        requiredConfig,
        sinceVersion,
        untilVersion,
        backgroundColor,
        titleColor,
        aspect,
        mask0,
        null
    )
  }

  /**
   * All fifteen names are written in declaration order, and the writer's serializeNulls setting
   * decides whether null values appear in the output. A null Banner is refused instead of being
   * written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value: Banner?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    layoutTypeAdapter.toJson(writer, value.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
    writer.name("color")
    nullableStringAdapter.toJson(writer, value.color)
    writer.name("image")
    nullableStringAdapter.toJson(writer, value.image)
    writer.name("targetUri")
    nullableStringAdapter.toJson(writer, value.targetUri)
    writer.name("showOnPremium")
    booleanAdapter.toJson(writer, value.showOnPremium)
    writer.name("showOnFree")
    booleanAdapter.toJson(writer, value.showOnFree)
    writer.name("showInCountries")
    nullableListOfStringAdapter.toJson(writer, value.showInCountries)
    writer.name("requiredConfig")
    nullableMapOfStringStringAdapter.toJson(writer, value.requiredConfig)
    writer.name("sinceVersion")
    nullableStringAdapter.toJson(writer, value.sinceVersion)
    writer.name("untilVersion")
    nullableStringAdapter.toJson(writer, value.untilVersion)
    writer.name("backgroundColor")
    nullableStringAdapter.toJson(writer, value.backgroundColor)
    writer.name("titleColor")
    nullableStringAdapter.toJson(writer, value.titleColor)
    writer.name("aspect")
    nullableFloatAdapter.toJson(writer, value.aspect)
    writer.endObject()
  }
}
