/*
 * Reads and writes RecentBooks objects as JSON for Moshi. One child adapter per distinct field
 * type is obtained from the Moshi instance when the adapter is built, and both directions reuse
 * them. fromJson walks the object's keys, stores each known value in a local variable, and records
 * in a bit mask which fields were seen. It then calls RecentBooks' default-argument constructor
 * through reflection, so absent fields take the class's declared defaults. toJson writes the
 * fields back out under the same key names.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecentBooksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RecentBooks>() {
  /**
   * The position of each name in this list is the index that selectName returns, and the branches
   * in fromJson match these indices. Inserting or reordering a name shifts every later branch and
   * every mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "title",
      "showOnPremium",
      "showOnFree",
      "showInCountries",
      "requiredConfig",
      "sinceVersion",
      "untilVersion",
      "backgroundColor",
      "titleColor",
      "aspect",
      "truncate",
      "maxItems",
      "cellStyle",
      "layout",
      "targetTitle",
      "targetUri",
      "minItems")

  private val layoutTypeAdapter: JsonAdapter<LayoutType> = moshi.adapter(LayoutType::class.java,
      emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * One adapter serves all three Boolean fields (showOnPremium, showOnFree, truncate), and
   * intAdapter likewise serves both maxItems and minItems. The string passed at the end only
   * labels the adapter.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "showOnPremium")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "showInCountries")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "requiredConfig")

  /**
   * javaObjectType asks Moshi for the boxed Float, so a JSON null can be read as a null aspect.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "aspect")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "maxItems")

  /**
   * The declared type is nullable, yet fromJson throws when this adapter returns null. An explicit
   * JSON null for cellStyle (or for layout below) is therefore rejected.
   */
  private val cellStyleAdapter: JsonAdapter<CellStyle?> = moshi.adapter(CellStyle::class.java,
      emptySet(), "cellStyle")

  private val collectionStyleAdapter: JsonAdapter<CollectionStyle?> =
      moshi.adapter(CollectionStyle::class.java, emptySet(), "layout")

  /**
   * The constructor is cached lazily after the first decode. Two threads racing on the first call
   * may both look it up, and either stored reference works.
   */
  @Volatile
  private var constructorRef: Constructor<RecentBooks>? = null

  override fun fromJson(reader: JsonReader): RecentBooks? {
    var type: LayoutType? = null
    var title: String? = null
    var showOnPremium: Boolean = false
    var showOnFree: Boolean = false
    var showInCountries: List<String>? = null
    var requiredConfig: Map<String, String>? = null
    var sinceVersion: String? = null
    var untilVersion: String? = null
    var backgroundColor: String? = null
    var titleColor: String? = null
    var aspect: Float? = null
    var truncate: Boolean = false
    var maxItems: Int = 0
    var cellStyle: CellStyle? = null
    var layout: CollectionStyle? = null
    var targetTitle: String? = null
    var targetUri: String? = null
    var minItems: Int = 0
    // All 32 bits start set, and each field that is read clears its bit i, where i is the field's
    // index in options. A bit that stays set tells the constructor to use that parameter's
    // default. Example: a JSON object with only "type" and "maxItems" clears bits 0 and 12,
    // leaving 0xFFFFEFFE, which is -4098.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not listed in options are dropped together with their values, so extra JSON
          // fields do not fail the decode.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null from a non-nullable field's adapter is turned into a JsonDataException that
          // names the field and the reader's path. Nullable fields such as title just store null.
          // If a key appears twice, the later value wins, and its bit is simply cleared again.
          type = layoutTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
              "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          showOnPremium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "showOnPremium", "showOnPremium", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          showOnFree = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnFree",
              "showOnFree", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          showInCountries = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          requiredConfig = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          sinceVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          untilVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          backgroundColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          titleColor = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          aspect = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          truncate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("truncate",
              "truncate", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          maxItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxItems",
              "maxItems", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          cellStyle = cellStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cellStyle",
              "cellStyle", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          layout = collectionStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layout",
              "layout", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          targetTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          targetUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          minItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minItems",
              "minItems", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
      }
    }
    reader.endObject()
    // Reflectively invoke the synthetic constructor
    val localConstructor: Constructor<RecentBooks> = this.constructorRef ?:
        RecentBooks::class.java.getDeclaredConstructor(LayoutType::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
        Map::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Float::class.javaObjectType, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, CellStyle::class.java, CollectionStyle::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // The arguments are the 18 field values in declaration order, then the mask, then null for the
    // marker parameter. Locals for fields that were never read still hold placeholders (false, 0,
    // null), and the constructor ignores them because their mask bits are still set.
    return localConstructor.newInstance(
        type,
        title,
        showOnPremium,
        showOnFree,
        showInCountries,
        requiredConfig,
        sinceVersion,
        untilVersion,
        backgroundColor,
        titleColor,
        aspect,
        truncate,
        maxItems,
        cellStyle,
        layout,
        targetTitle,
        targetUri,
        minItems,
        mask0,
        null
    )
  }

  /**
   * A null value cannot be written here. Callers that need null support wrap the adapter with
   * nullSafe(), as the exception message says.
   */
  override fun toJson(writer: JsonWriter, value: RecentBooks?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in the same fixed order as options, and each value goes through the
    // same child adapter that reads it. A decoded and re-encoded object therefore keeps its keys
    // and value formats.
    writer.beginObject()
    writer.name("type")
    layoutTypeAdapter.toJson(writer, value.type)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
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
    writer.name("truncate")
    booleanAdapter.toJson(writer, value.truncate)
    writer.name("maxItems")
    intAdapter.toJson(writer, value.maxItems)
    writer.name("cellStyle")
    cellStyleAdapter.toJson(writer, value.cellStyle)
    writer.name("layout")
    collectionStyleAdapter.toJson(writer, value.layout)
    writer.name("targetTitle")
    nullableStringAdapter.toJson(writer, value.targetTitle)
    writer.name("targetUri")
    nullableStringAdapter.toJson(writer, value.targetUri)
    writer.name("minItems")
    intAdapter.toJson(writer, value.minItems)
    writer.endObject()
  }

  /**
   * Returns a fixed label naming the target class, used when the adapter is printed for
   * diagnostics. The capacity of 34 is only a size hint for the builder.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("RecentBooks").append(')')
  }
}
