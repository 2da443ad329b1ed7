/*
 * Converts GeneralHtml layout elements between JSON and objects with Moshi. fromJson matches each
 * key by its position in options and decodes the value through a delegate adapter fetched once
 * from the Moshi instance. It also records in a bit mask which keys were present. The mask goes to
 * GeneralHtml's default-argument constructor, found by reflection and cached in constructorRef, so
 * absent keys take the Kotlin defaults. toJson writes all twelve properties back in a fixed order
 * through the same delegates.
 */
package com.tornelix.pigment.api.models.layouts

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeneralHtmlJsonAdapter(moshi: Moshi) : JsonAdapter<GeneralHtml>() {

    /**
     * The index of each name here is what selectName returns, what the branches in fromJson match
     * on, and which mask bit that key clears. Inserting or reordering a name shifts all three.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type",
            "title",
            "body",
            "showOnPremium",
            "showOnFree",
            "showInCountries",
            "requiredConfig",
            "sinceVersion",
            "untilVersion",
            "backgroundColor",
            "titleColor",
            "aspect")

    /**
     * The last argument only names the property in Moshi's error messages.
     */
    private val layoutTypeAdapter: JsonAdapter<LayoutType> = moshi.adapter(LayoutType::class.java,
            emptySet(), "type")

    /**
     * Shared by title, sinceVersion, untilVersion, backgroundColor and titleColor, so its error
     * name says title for all five.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "body")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "showOnPremium")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "showInCountries")

    private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "requiredConfig")

    /**
     * javaObjectType asks Moshi for the boxed Float adapter, so a JSON null decodes to a null
     * aspect instead of failing.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "aspect")

    @Volatile
    private var constructorRef: Constructor<GeneralHtml>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(GeneralHtml)"
    }

    override fun fromJson(reader: JsonReader): GeneralHtml {
        // All bits start set, which tells the constructor to use the default for every parameter.
        // Reading the key at options index n clears bit n, so the value read from JSON is used
        // instead.
        var mask = -1
        reader.beginObject()
        var type: LayoutType? = null
        var title: String? = null
        var body: String? = null
        // These false values reach the constructor only when the key is absent, and then the mask
        // bit is still set, so the constructor uses its own default instead.
        var showOnPremium: Boolean? = false
        var showOnFree: Boolean? = false
        var showInCountries: List<String>? = null
        var requiredConfig: Map<String, String>? = null
        var sinceVersion: String? = null
        var untilVersion: String? = null
        var backgroundColor: String? = null
        var titleColor: String? = null
        var aspect: Float? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys that are not in options are skipped along with their values, so unknown
                    // fields never fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = this.layoutTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type", "type", reader)
                    // For example, an object with only type, title and body ends with mask =
                    // 0xfffffffc. Bits 0 and 1 are cleared, and every other defaultable parameter
                    // takes its default.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // The adapter treats body as required. It clears no mask bit, and a missing
                    // key fails at the constructor call below.
                    body = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("body", "body", reader)
                }
                3 -> {
                    showOnPremium = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("showOnPremium", "showOnPremium", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    showOnFree = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("showOnFree", "showOnFree", reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    showInCountries = this.nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    requiredConfig = this.nullableMapOfStringStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    sinceVersion = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    untilVersion = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    backgroundColor = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    titleColor = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    aspect = this.nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // The listed types must match GeneralHtml's primary constructor in order. After them come
        // the Int mask and the marker type that Kotlin appends to its default-argument
        // constructor. If these drift, getDeclaredConstructor throws NoSuchMethodException on the
        // first parse.
        @Suppress("DEPRECATION")
        val localConstructor: Constructor<GeneralHtml> = this.constructorRef
                ?: GeneralHtml::class.java.getDeclaredConstructor(LayoutType::class.java,
                        String::class.java,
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
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The trailing null fills the marker slot. A missing body is reported here, only after the
        // whole object has been read.
        return localConstructor.newInstance(type,
                title,
                body ?: throw Util.missingProperty("body", "body", reader),
                showOnPremium,
                showOnFree,
                showInCountries,
                requiredConfig,
                sinceVersion,
                untilVersion,
                backgroundColor,
                titleColor,
                aspect,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: GeneralHtml?) {
        value ?: throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written, null ones included. Whether a null value is emitted or
        // dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("type")
        this.layoutTypeAdapter.toJson(writer, value.type)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("body")
        this.stringAdapter.toJson(writer, value.body)
        writer.name("showOnPremium")
        this.booleanAdapter.toJson(writer, value.showOnPremium)
        writer.name("showOnFree")
        this.booleanAdapter.toJson(writer, value.showOnFree)
        writer.name("showInCountries")
        this.nullableListOfStringAdapter.toJson(writer, value.showInCountries)
        writer.name("requiredConfig")
        this.nullableMapOfStringStringAdapter.toJson(writer, value.requiredConfig)
        writer.name("sinceVersion")
        this.nullableStringAdapter.toJson(writer, value.sinceVersion)
        writer.name("untilVersion")
        this.nullableStringAdapter.toJson(writer, value.untilVersion)
        writer.name("backgroundColor")
        this.nullableStringAdapter.toJson(writer, value.backgroundColor)
        writer.name("titleColor")
        this.nullableStringAdapter.toJson(writer, value.titleColor)
        writer.name("aspect")
        this.nullableFloatAdapter.toJson(writer, value.aspect)
        writer.endObject()
    }
}
