/*
 * Converts Books to and from JSON objects with Moshi. Construction fetches one delegate adapter
 * per distinct property type. fromJson matches each incoming name to its index in options, reads
 * the value with the matching delegate and clears that property's bit in a mask. It then hands all
 * values plus the mask to Kotlin's synthetic default-arguments constructor, so absent properties
 * take the defaults declared in Books. toJson writes all eighteen properties in declaration order,
 * and the reflected constructor is cached in constructorRef after the first fromJson call.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types.newParameterizedType
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class BooksJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Books>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches in
   * fromJson must keep this exact order; inserting a name shifts every later index.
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
      "bookIds")

  private val layoutTypeAdapter: JsonAdapter<LayoutType> =
      moshi.adapter<LayoutType>(LayoutType::class.java, emptySet(), "type")

  /**
   * Shared by all seven nullable String properties; the trailing name only labels Moshi's error
   * message if no adapter can be found.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "title")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "showOnPremium")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter<List<String>?>(newParameterizedType(List::class.java, String::class.java),
      emptySet(), "showInCountries")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "requiredConfig")

  /**
   * javaObjectType selects the boxed Float, so a JSON null is read as null instead of failing as a
   * primitive.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "aspect")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter<Int>(Int::class.java, emptySet(), "maxItems")

  private val cellStyleAdapter: JsonAdapter<CellStyle> =
      moshi.adapter<CellStyle>(CellStyle::class.java, emptySet(), "cellStyle")

  private val collectionStyleAdapter: JsonAdapter<CollectionStyle> =
      moshi.adapter<CollectionStyle>(CollectionStyle::class.java, emptySet(), "layout")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(newParameterizedType(List::class.java, String::class.java),
      emptySet(), "bookIds")

  @Volatile
  private var constructorRef: Constructor<Books>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("Books").append(')') }

  /**
   * Reads one JSON object. Unknown names are skipped and a repeated name keeps its last value. An
   * explicit null for a non-nullable property throws via unexpectedNull rather than falling back
   * to the default.
   */
  override fun fromJson(reader: JsonReader): Books {
    var type: LayoutType? = null
    var title: String? = null
    // These starting values never reach Books for missing fields, because their mask bits stay set
    // and the constructor applies the declared defaults (true here, Int.MAX_VALUE for maxItems)
    // instead.
    var showOnPremium: Boolean? = false
    var showOnFree: Boolean? = false
    var showInCountries: List<String>? = null
    var requiredConfig: Map<String, String>? = null
    var sinceVersion: String? = null
    var untilVersion: String? = null
    var backgroundColor: String? = null
    var titleColor: String? = null
    var aspect: Float? = null
    var truncate: Boolean? = false
    var maxItems: Int? = 0
    var cellStyle: CellStyle? = null
    var layout: CollectionStyle? = null
    var targetTitle: String? = null
    var targetUri: String? = null
    var bookIds: List<String>? = null
    // A set bit tells the default constructor to use that parameter's default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            type = layoutTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
            // Each branch clears only the bit at its option index: 0xfffffffe clears bit 0 for
            // type, and index 12 (maxItems) uses 0xffffefff. Reading only title and bookIds leaves
            // -1 with bits 1 and 17 cleared, so the other sixteen defaults apply.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            // A nullable property clears its bit even when the JSON value is null, so an explicit
            // null is passed through rather than replaced by the default.
            title = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            showOnPremium = booleanAdapter.fromJson(reader) ?: throw
                unexpectedNull("showOnPremium", "showOnPremium", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            showOnFree = booleanAdapter.fromJson(reader) ?: throw
                unexpectedNull("showOnFree", "showOnFree", reader)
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
            truncate = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("truncate",
                "truncate", reader)
            mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
            maxItems = intAdapter.fromJson(reader) ?: throw unexpectedNull("maxItems", "maxItems",
                reader)
            mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
            cellStyle = cellStyleAdapter.fromJson(reader) ?: throw unexpectedNull("cellStyle",
                "cellStyle", reader)
            mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
            layout = collectionStyleAdapter.fromJson(reader) ?: throw unexpectedNull("layout",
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
            bookIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull("bookIds",
                "bookIds", reader)
            mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone would leave the value unread, so skipValue consumes it before the next
          // hasNext check.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is Kotlin's synthetic default-arguments constructor: the eighteen property types, then
    // an int mask and the DefaultConstructorMarker. getDeclaredConstructor throws if this list
    // stops matching the parameters of Books.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<Books> =
        this.constructorRef ?: Books::class.java.getDeclaredConstructor(LayoutType::class.java,
        String::class.java, Boolean::class.java, Boolean::class.java, List::class.java,
        Map::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, Float::class.javaObjectType, Boolean::class.java, Int::class.java,
        CellStyle::class.java, CollectionStyle::class.java, String::class.java, String::class.java,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow the declared parameter order, and the final null fills the marker slot. The
    // primitive slots always receive a non-null value because those locals start as false or 0.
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
        bookIds,
        mask0,
        null
    )
  }

  /**
   * Writes every property unconditionally in declaration order, so output read back through
   * fromJson clears every mask bit. Whether null values appear in the output is left to the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Books?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    writer.name("bookIds")
    listOfStringAdapter.toJson(writer, value.bookIds)
    writer.endObject()
  }
}
