/*
 * Converts Pages objects to and from JSON objects through Moshi, handing each property to a
 * per-type adapter held in a field. Reading walks the object once: it matches each name against
 * options by position, stores the value in a local, and clears one bit of mask0 for each property
 * seen. It then builds Pages through a cached constructor that takes the values, the mask and a
 * marker, so properties absent from the JSON keep the constructor's defaults. Writing emits all
 * eighteen properties in a fixed order, and constructorRef is the only state shared between calls.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Pages].
 */
class PagesJsonAdapter(moshi: Moshi) : JsonAdapter<Pages>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson depend on this order; adding or reordering a name means renumbering those branches
     * and the bit each one clears.
     */
    private val options = JsonReader.Options.of("type", "title", "showOnPremium", "showOnFree", "showInCountries", "requiredConfig", "sinceVersion", "untilVersion", "backgroundColor", "titleColor", "aspect", "truncate", "maxItems", "cellStyle", "layout", "targetTitle", "targetUri", "pageIds")

    /**
     * Adapters are looked up once per instance, and the last argument names the property only for
     * error messages. nullableStringAdapter serves all seven string properties and booleanAdapter
     * all three boolean ones.
     */
    private val layoutTypeAdapter = moshi.adapter<LayoutType>(LayoutType::class.java, emptySet(), "type")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "showOnPremium")
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "showInCountries")
    private val nullableMapOfStringStringAdapter = moshi.adapter<Map<String, String>?>(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "requiredConfig")
    /**
     * Float uses its object type so the adapter can yield null, while the Int and Boolean adapters
     * use primitive types and return non-null values.
     */
    private val nullableFloatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(), "aspect")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "maxItems")
    private val cellStyleAdapter = moshi.adapter<CellStyle>(CellStyle::class.java, emptySet(), "cellStyle")
    private val collectionStyleAdapter = moshi.adapter<CollectionStyle>(CollectionStyle::class.java, emptySet(), "layout")
    /**
     * This uses the same List<String> type as showInCountries but without the nullable wrapper, so
     * pageIds rejects JSON null while showInCountries accepts it.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "pageIds")

    @Volatile
    private var constructorRef: Constructor<Pages>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(Pages)"
    }

    /**
     * Returns a new Pages or throws; JSON null for any non-null property raises the exception from
     * Util.unexpectedNull, which names the property and the reader's path.
     */
    override fun fromJson(reader: JsonReader): Pages? {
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
        var pageIds: List<String>? = null

        // Each property read clears its bit; bits still set make the constructor use its default.
        var mask0 = -1
        // Starting from -1, with all bits set, an object holding only type and maxItems clears
        // bits 0 and 12 and leaves mask0 = 0xffffeffe, so bits 1 to 11 and 13 to 17 still ask for
        // defaults.
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name is read again and the later value wins, and clearing a bit that is
            // already clear changes nothing.
            when (reader.selectName(this.options)) {
                0 -> {
                    // A missing type only leaves its bit set, but an explicit JSON null here is
                    // rejected.
                    type = layoutTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // Nullable properties accept JSON null and still clear their bit, so an
                    // explicit null replaces the constructor default rather than falling back to
                    // it.
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    showOnPremium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnPremium", "showOnPremium", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    showOnFree = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnFree", "showOnFree", reader)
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
                    truncate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("truncate", "truncate", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    maxItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxItems", "maxItems", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    cellStyle = cellStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cellStyle", "cellStyle", reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    layout = collectionStyleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("layout", "layout", reader)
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
                    pageIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageIds", "pageIds", reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value drops the whole unknown entry, so the
                    // loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        // Consuming the closing brace here leaves the reader positioned for whatever encloses this
        // object.
        reader.endObject()
        // The parameter types mirror the Pages properties in order, followed by an Int for the
        // mask and the marker type; any change to Pages's properties needs matching edits here, in
        // options, in the branches and in the newInstance arguments.
        val localConstructor: Constructor<Pages> = this.constructorRef ?: Pages::class.java.getDeclaredConstructor(
                LayoutType::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Map::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Float::class.javaObjectType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                CellStyle::class.java,
                CollectionStyle::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the parameter order above, with mask0 in the Int slot and null in the
        // marker slot; an exception thrown inside the constructor reaches the caller wrapped in
        // InvocationTargetException.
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
                pageIds,
                mask0,
                null
        )

    }

    /**
     * Null input throws here instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Pages?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written, defaults included, in the same order as options; null values
        // pass through the nullable adapters, and whether their names appear then depends on the
        // writer's serializeNulls setting.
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
        writer.name("pageIds")
        listOfStringAdapter.toJson(writer, value.pageIds)
        writer.endObject()
    }


}
