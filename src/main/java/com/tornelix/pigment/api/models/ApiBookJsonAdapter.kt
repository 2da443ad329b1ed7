/*
 * Converts ApiBook to and from JSON with Moshi, using delegate adapters that are built once from
 * the given Moshi instance. fromJson walks the object's keys by their index in a fixed name table
 * and stores each value in a local. It tracks in a bit mask which defaulted properties were seen,
 * then builds the book through ApiBook's synthetic defaults constructor, which it finds by
 * reflection and caches. toJson writes all eighteen properties back under the same names and in
 * the same order.
 */
package com.tornelix.pigment.api.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date
import java.util.Objects

class ApiBookJsonAdapter(moshi: Moshi) : JsonAdapter<ApiBook>() {
    /**
     * Caches the reflected defaults constructor after the first fromJson call; it is volatile so
     * other threads see it once set, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ApiBook>? = null

    /**
     * A name's position in this list is the index selectName returns, so the when branches in
     * fromJson depend on this exact order; reordering or inserting a name would send values into
     * the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "type", "path", "tile",
            "backdropColor", "assemblyUpsell", "pages", "categories", "tags", "hero", "dailiesMonth",
            "productId", "authorPhoto", "authorDescription", "authorHTML", "isNew", "allPagesFree")

    /**
     * Shared by the five required string properties; a null read through it is rejected by the
     * callers, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "backdropColor")

    /**
     * Even for the primitive type this adapter can return null for a JSON null, which fromJson
     * turns into an error for all three boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "assemblyUpsell")

    /**
     * The list it produces goes to ApiBook's MutableList parameter, since both types are
     * java.util.List on the JVM.
     */
    private val listOfApiPageAdapter: JsonAdapter<List<ApiPage>> = moshi.adapter(Types.newParameterizedType(List::class.java, ApiPage::class.java),
            emptySet(), "pages")

    /**
     * Reused for both categories and tags.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "categories")

    /**
     * Date parsing and formatting come entirely from whatever adapter the Moshi instance supplies
     * for Date.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
            emptySet(), "dailiesMonth")

    override fun toString(): String = "GeneratedJsonAdapter(ApiBook)"

    override fun fromJson(reader: JsonReader): ApiBook? {
        // Required properties start as null so that a missing key can be detected when the
        // constructor is called.
        var id: String? = null
        var title: String? = null
        var type: String? = null
        var path: String? = null
        var tile: String? = null
        var backdropColor: String? = null
        // These initial values don't decide the result: while a property's mask bit stays set, the
        // constructor applies the declared default instead.
        var assemblyUpsell: Boolean = false
        var pages: List<ApiPage>? = null
        var categories: List<String>? = null
        var tags: List<String>? = null
        var hero: String? = null
        var dailiesMonth: Date? = null
        var productId: String? = null
        var authorPhoto: String? = null
        var authorDescription: String? = null
        var authorHTML: String? = null
        var isNew: Boolean = false
        var allPagesFree: Boolean = false
        // Each bit still set in mask0 makes the synthetic constructor use that parameter's default
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key; a repeated
            // key is read again, and the later value wins.
            when (reader.selectName(options)) {
                // A required key that is present but null fails here at once, with the reader's
                // path, instead of later as a missing property.
                0 -> id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                3 -> path = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("path", "path", reader)
                4 -> tile = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tile", "tile", reader)
                5 -> {
                    backdropColor = nullableStringAdapter.fromJson(reader)
                    // Bit 5 matches backdropColor's position as constructor parameter 5 (counting
                    // from 0); clearing it makes the constructor use the value read, even an
                    // explicit null.
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    assemblyUpsell = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("assemblyUpsell", "assemblyUpsell", reader)
                    // Each bit is 1 shl the parameter index: assemblyUpsell is parameter 6, so
                    // 0x40. If this is the only optional key present, mask0 becomes 0xFFFFFFBF and
                    // every other defaulted property keeps its default.
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> pages = listOfApiPageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("pages", "pages", reader)
                8 -> categories = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categories", "categories", reader)
                9 -> tags = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tags", "tags", reader)
                10 -> {
                    hero = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    dailiesMonth = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    productId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    authorPhoto = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    authorDescription =nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    authorHTML = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    isNew = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isNew", "isNew", reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    allPagesFree = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("allPagesFree", "allPagesFree", reader)
                    // allPagesFree is the highest parameter, 17, hence 0x20000; the bits for
                    // required parameters are never cleared, but those parameters have no default
                    // for the constructor to apply.
                    mask0 = mask0 and 0x00020000.inv()
                }
                -1 -> {
                    // Both the name and the value of an unknown key are consumed so reading can
                    // continue; a nested object or array under it is skipped whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Required properties are checked only after the whole object is read, because their keys
        // can arrive in any order.
        reader.endObject()
        // The signature of the Kotlin-generated defaults constructor is the 18 property types,
        // then an Int mask, then a marker parameter; it must match ApiBook's primary constructor
        // exactly, or the lookup throws NoSuchMethodException.
        val localConstructor: Constructor<ApiBook> = this.constructorRef
                ?: ApiBook::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Boolean::class.javaPrimitiveType, List::class.java, List::class.java, List::class.java,
                        String::class.java, Date::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Required values missing from the JSON throw here. The final null fills the marker
        // parameter, and for any defaulted parameter whose bit is still set, the local passed here
        // is ignored.
        return localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                path ?: throw Util.missingProperty("path", "path", reader),
                tile ?: throw Util.missingProperty("tile", "tile", reader),
                backdropColor,
                assemblyUpsell,
                pages ?: throw Util.missingProperty("pages", "pages", reader),
                categories ?: throw Util.missingProperty("categories", "categories", reader),
                tags ?: throw Util.missingProperty("tags", "tags", reader),
                hero,
                dailiesMonth,
                productId,
                authorPhoto,
                authorDescription,
                authorHTML,
                isNew,
                allPagesFree,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: ApiBook?) {
        // A null book is rejected with a NullPointerException carrying this message; to write
        // nullable ApiBook values, the adapter must be wrapped with nullSafe().
        val book = Objects.requireNonNull<ApiBook>(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        // Every property is written, including nulls passed to the nullable adapters; whether
        // those nulls appear in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, book.id)
        writer.name("title")
        stringAdapter.toJson(writer, book.title)
        writer.name("type")
        stringAdapter.toJson(writer, book.type)
        writer.name("path")
        stringAdapter.toJson(writer, book.path)
        writer.name("tile")
        stringAdapter.toJson(writer, book.tile)
        writer.name("backdropColor")
        nullableStringAdapter.toJson(writer, book.backdropColor)
        writer.name("assemblyUpsell")
        booleanAdapter.toJson(writer, book.assemblyUpsell)
        writer.name("pages")
        listOfApiPageAdapter.toJson(writer, book.pages)
        writer.name("categories")
        listOfStringAdapter.toJson(writer, book.categories)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, book.tags)
        writer.name("hero")
        nullableStringAdapter.toJson(writer, book.hero)
        writer.name("dailiesMonth")
        nullableDateAdapter.toJson(writer, book.dailiesMonth)
        writer.name("productId")
        nullableStringAdapter.toJson(writer, book.productId)
        writer.name("authorPhoto")
        nullableStringAdapter.toJson(writer, book.authorPhoto)
        writer.name("authorDescription")
        nullableStringAdapter.toJson(writer, book.authorDescription)
        writer.name("authorHTML")
        nullableStringAdapter.toJson(writer, book.authorHTML)
        writer.name("isNew")
        booleanAdapter.toJson(writer, book.isNew)
        writer.name("allPagesFree")
        booleanAdapter.toJson(writer, book.allPagesFree)
        writer.endObject()
    }
}
