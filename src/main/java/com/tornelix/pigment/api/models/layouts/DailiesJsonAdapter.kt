/*
 * Converts Dailies to and from JSON objects with Moshi, using one delegate adapter for each
 * property type and reusing the string adapters across several fields. fromJson reads the names in
 * any order and records in a bit mask which parameters appeared. It then calls Dailies'
 * default-argument constructor through reflection, so absent fields take Dailies' own defaults.
 * toJson writes all twelve names in a fixed order.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DailiesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Dailies>() {

  @Volatile
  private var constructorRef: Constructor<Dailies>? = null

  /**
   * selectName returns the position of a name in this list, so this order must match the branch
   * numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "type",
      "title",
      "subtitle",
      "showOnPremium",
      "showOnFree",
      "showInCountries",
      "requiredConfig",
      "sinceVersion",
      "untilVersion",
      "backgroundColor",
      "titleColor",
      "aspect")

  private val layoutTypeAdapter: JsonAdapter<LayoutType> =
      moshi.adapter(LayoutType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "subtitle")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showOnPremium")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
          "showInCountries")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          String::class.java), emptySet(), "requiredConfig")

  /**
   * Uses the boxed Float type so a JSON null or missing aspect stays null.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "aspect")

  /**
   * Uses local variables as staging, with placeholders for absent fields. Because their bits stay
   * set in the mask, those placeholders are ignored by the constructor.
   */
  override fun fromJson(reader: JsonReader): Dailies? {
    var type: LayoutType? = null
    var title: String? = null
    var subtitle: String? = null
    var showOnPremium: Boolean = false
    var showOnFree: Boolean = false
    var showInCountries: List<String>? = null
    var requiredConfig: Map<String, String>? = null
    var sinceVersion: String? = null
    var untilVersion: String? = null
    var backgroundColor: String? = null
    var titleColor: String? = null
    var aspect: Float? = null
    // A cleared bit marks a parameter read from JSON; set bits fall back to the constructor's defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for type throws here, while a missing type only leaves its bit
          // set and falls back to the default.
          type = layoutTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // Clears no mask bit: title has no default, and its absence is reported after the loop.
        1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        2 -> {
          subtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          showOnPremium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "showOnPremium", "showOnPremium", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          showOnFree = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnFree",
              "showOnFree", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          showInCountries = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          requiredConfig = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          sinceVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          untilVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          backgroundColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          titleColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          aspect = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list is the twelve properties in declaration order, then the int mask and the
    // marker type. It must stay in step with Dailies' constructor, or the lookup fails with
    // NoSuchMethodException.
    val localConstructor: Constructor<Dailies> = this.constructorRef
        ?: Dailies::class.java.getDeclaredConstructor(LayoutType::class.java, String::class.java,
            String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            List::class.java, Map::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Float::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // Title is checked only here, after the whole object has been read. A missing title therefore
    // throws missingProperty, naming the JSON path. The final null fills the marker parameter.
    return localConstructor.newInstance(
        type,
        title ?: throw Util.missingProperty("title", "title", reader),
        subtitle,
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
   * Every name is always written, so whether null properties appear in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Dailies?) {
    if (value == null) {
      // Rejects a null root value; callers needing nulls must use nullSafe().
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    layoutTypeAdapter.toJson(writer, value.type)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    nullableStringAdapter.toJson(writer, value.subtitle)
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

  override fun toString(): String = "GeneratedJsonAdapter(Dailies)"
}
