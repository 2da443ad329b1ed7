/*
 * Converts GeneralCollection objects to and from JSON with Moshi. toJson writes every property
 * under a fixed key. fromJson matches each incoming key against the options table, decodes its
 * value with the matching typed adapter, and clears one bit of a mask for each key it finds. The
 * values and the mask then go to GeneralCollection's defaults constructor, which is found once by
 * reflection and cached, so keys missing from the JSON take their Kotlin default values. The
 * option order, the when branches, the mask bits and the constructor parameter order must all stay
 * aligned.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeneralCollectionJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralCollection>() {

  /**
   * The position of each name in this list is the index that selectName returns, so it must match
   * the when branch in fromJson and the bit cleared there; inserting a name shifts every later
   * index and bit.
   */
  private val options = JsonReader.Options.of("type", "title",
      "showOnPremium", "showOnFree", "showInCountries", "requiredConfig", "sinceVersion",
      "untilVersion", "backgroundColor", "titleColor", "aspect", "truncate", "maxItems",
      "cellStyle", "layout", "targetTitle", "targetUri", "children")

  private val layoutTypeAdapter: JsonAdapter<LayoutType> = moshi.adapter(LayoutType::class.java, kotlin.collections.emptySet(), "type")

  /**
   * Shared by every nullable String property: title, sinceVersion, untilVersion, backgroundColor,
   * titleColor, targetTitle and targetUri.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "title")

  /**
   * Shared by showOnPremium, showOnFree and truncate.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "showOnPremium")

  private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), kotlin.collections.emptySet(), "showInCountries")

  private val nullableMapOfStringStringAdapter = moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), kotlin.collections.emptySet(), "requiredConfig")

  /**
   * Uses the boxed Float class because aspect is nullable; the constructor lookup uses the same
   * boxed class for that slot.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, kotlin.collections.emptySet(), "aspect")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "maxItems")

  private val cellStyleAdapter: JsonAdapter<CellStyle> = moshi.adapter(CellStyle::class.java, kotlin.collections.emptySet(), "cellStyle")

  private val collectionStyleAdapter: JsonAdapter<CollectionStyle> = moshi.adapter(CollectionStyle::class.java, kotlin.collections.emptySet(), "layout")

  private val listOfLayoutElementAdapter = moshi.adapter<List<LayoutElement>>(Types.newParameterizedType(List::class.java, LayoutElement::class.java), kotlin.collections.emptySet(), "children")

  // Cached defaults constructor of GeneralCollection, looked up on first use.
  @Volatile
  private var constructorRef: Constructor<GeneralCollection>? = null

  /**
   * Writes all 18 properties in options order. A null top-level value is rejected rather than
   * written, and the message points to nullSafe() for that case.
   */
  override fun toJson(writer: JsonWriter, value: GeneralCollection?) {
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

    writer.name("children")
    listOfLayoutElementAdapter.toJson(writer, value.children)

    writer.endObject()
  }

  /**
   * Locals start as null, or as false or 0 for the Boolean and Int properties. A starting value
   * reaches the constructor only where its mask bit stays set, and in that case the constructor
   * uses the property default instead.
   */
  override fun fromJson(reader: JsonReader): GeneralCollection {
    var type: LayoutType? = null
    var title: String? = null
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
    var children: List<LayoutElement>? = null

    // A cleared bit marks a property read from JSON; set bits make the constructor use its default.
    var mask0 = -1
    reader.beginObject()
    // A key that appears twice is decoded twice: the later value overwrites the earlier one, and
    // clearing the bit again has no further effect.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // type is non-null, so a JSON null here throws the exception built by
          // Util.unexpectedNull, which names the property and the reader path.
          type = layoutTypeAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
          // Option n clears bit n. For example, if the JSON holds only type and children, mask0
          // ends as 0xfffdfffe, so the sixteen other properties take their defaults.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // Nullable properties accept an explicit JSON null and still clear the bit, so the
          // property becomes null instead of taking its default.
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          showOnPremium = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("showOnPremium", "showOnPremium", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          showOnFree = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("showOnFree", "showOnFree", reader)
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
          truncate = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("truncate", "truncate", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          maxItems = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("maxItems", "maxItems", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          cellStyle = cellStyleAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("cellStyle", "cellStyle", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          layout = collectionStyleAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("layout", "layout", reader)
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
          children = listOfLayoutElementAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("children", "children", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The whole value must be consumed, including any nested objects or arrays, so that the
          // next hasNext call starts at a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // The cached constructor is read once into a local. If two threads miss at the same time, each
    // looks it up and the last write wins with the same constructor. The parameter list must
    // mirror the synthetic defaults constructor: the 18 property types in the order newInstance
    // passes them, using primitive boolean and int and boxed Float where needed, then an int mask
    // and the marker type.
    val localConstructor: Constructor<GeneralCollection> = this.constructorRef
        ?: GeneralCollection::class.java.getDeclaredConstructor(
            LayoutType::class.java,
            String::class.java,
            Boolean::class.java,
            Boolean::class.java,
            List::class.java,
            Map::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Float::class.javaObjectType,
            Boolean::class.java,
            Int::class.java,
            CellStyle::class.java,
            CollectionStyle::class.java,
            String::class.java,
            String::class.java,
            List::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

    // Arguments follow the lookup order. mask0 tells the constructor which values to replace with
    // defaults, and the trailing null fills the marker parameter.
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
        children,
        mask0,
        null)
  }

  /**
   * Names the adapter and its target type when the adapter is printed.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(" + "GeneralCollection" + ")"
  }
}
