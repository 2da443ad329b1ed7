/*
 * Converts Carousel to and from JSON with Moshi. fromJson reads the object's fields in any order
 * through per-type delegate adapters and records in a bit mask which optional fields were present.
 * It then builds the Carousel through its defaults constructor, so absent fields take the class's
 * default values. toJson writes every property in declaration order. The reflective constructor is
 * looked up on the first read and kept in constructorRef for later calls.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CarouselJsonAdapter(moshi: Moshi) : JsonAdapter<Carousel>() {

    /**
     * Volatile so a constructor found by one thread is seen by others; if two threads race, both
     * look up the same constructor, so whichever write wins is harmless.
     */
    @Volatile
    private var constructorRef: Constructor<Carousel>? = null

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order.
     */
    private val options = JsonReader.Options.of("type", "title", "showOnPremium",
        "showOnFree", "showInCountries", "requiredConfig", "sinceVersion", "untilVersion",
        "backgroundColor", "titleColor", "aspect", "children")

    /**
     * The last argument names the property for Moshi's error messages; the nullable adapter is
     * shared by every optional String property.
     */
    private val layoutTypeAdapter = moshi.adapter<LayoutType>(LayoutType::class.java, emptySet(), "type")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "title")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "showOnPremium")
    private val nullableListOfStringAdapter =
        moshi.adapter<List<String>?>(
            Types.newParameterizedType(
                List::class.java,
                String::class.java
            ), emptySet(), "showInCountries")
    private val nullableMapOfStringStringAdapter =
        moshi.adapter<Map<String, String>?>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java, String::class.java
            ), emptySet(), "requiredConfig")
    /**
     * The boxed Float type is used so that a JSON null can be held for the optional aspect.
     */
    private val nullableFloatAdapter = moshi.adapter<Float?>(Float::class.javaObjectType, emptySet(),
        "aspect")
    /**
     * Element types inside children are resolved by whatever adapter Moshi has registered for
     * LayoutElement.
     */
    private val listOfLayoutElementAdapter = moshi.adapter<List<LayoutElement>>(
        Types.newParameterizedType(List::class.java, LayoutElement::class.java),
        emptySet(), "children")

    override fun fromJson(reader: JsonReader): Carousel? {
        reader.beginObject()
        var type: LayoutType? = null
        var title: String? = null
        // These false values are never used as defaults: while the mask bit stays set the
        // constructor substitutes the declared default true.
        var showOnPremium: Boolean? = false
        var showOnFree: Boolean? = false
        var showInCountries: List<String>? = null
        var requiredConfig: Map<String, String>? = null
        var sinceVersion: String? = null
        var untilVersion: String? = null
        var backgroundColor: String? = null
        var titleColor: String? = null
        var aspect: Float? = null
        var children: List<LayoutElement>? = null
        // A cleared bit tells the defaults constructor that the parameter was read from JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property fails at once with a JsonDataException
                    // naming the field, instead of falling back to the default.
                    type = layoutTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    // Each constant clears the bit at the parameter's position. For example,
                    // reading only type and title leaves every bit set except bits 0 and 1, so the
                    // other defaults still apply.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    // An explicit JSON null still clears the bit, so the constructor receives null
                    // rather than the default; for these properties the default is null anyway.
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    showOnPremium = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnPremium", "showOnPremium", reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    showOnFree = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showOnFree", "showOnFree", reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    showInCountries = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    requiredConfig = nullableMapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    sinceVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    untilVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    backgroundColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    titleColor = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    aspect = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFBFF.toInt()
                }
                // children has no default, so it clears no mask bit; its absence is caught after
                // the loop instead.
                11 -> {
                    children = listOfLayoutElementAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("children", "children", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown fields are skipped, so JSON with extra properties still parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?:
        Carousel::class.java.getDeclaredConstructor(LayoutType::class.java, String::class.java,
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, List::class.java,
            Map::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Float::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { constructorRef = it }
        // The argument order must match Carousel's parameter order and the type list above; adding
        // a property to Carousel means updating both lists and giving it the next mask bit. For
        // example, {"children":[]} leaves the mask at -1, producing type CAROUSEL with both show
        // flags true and every nullable property null.
        return localConstructor.newInstance(type, title, showOnPremium, showOnFree,
            showInCountries, requiredConfig, sinceVersion, untilVersion, backgroundColor,
            titleColor, aspect,
            children ?: throw Util.missingProperty("children", "children", reader),
            mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Carousel?) {
        // A null Carousel is rejected here; callers needing null output wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties are written through the nullable delegates, so whether they appear in
        // the output depends on the writer's serializeNulls setting.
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
        writer.name("children")
        listOfLayoutElementAdapter.toJson(writer, value.children)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Carousel)"
    }
}
