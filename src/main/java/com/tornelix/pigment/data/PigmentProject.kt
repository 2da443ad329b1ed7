/*
 * Keeps one coloring project as a directory holding a JSON info file, an optional page image, a
 * thumbnail and numbered tile bitmaps. Construction loads the info file or creates it. Setters
 * only stage changes in nullable fields, which save() applies under a lock and writes to disk.
 * readTile, tileCount and writeZip address tiles by index, and writeZip streams the info file,
 * page, thumbnail and tiles into a zip. FileInfoTypeAdapter converts the info JSON, reading both
 * short and long key names but writing only long ones.
 */
package com.tornelix.pigment.data

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.support.annotation.Keep
import android.util.SparseArray

import com.tornelix.pigment.model.PixDateAdapter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import okio.buffer
import okio.source

import rx.Observable

/**
 * A project's identity is its directory: equals and hashCode compare only file.
 */
class PigmentProject(pageId: String?, val file: File) : Closeable {

    private val lock = Any()
    private val tiles = SparseArray<Bitmap>()

    private val moshi = Moshi.Builder()
            .add(FileInfo::class.java, FileInfoTypeAdapter())
            .build()
    /**
     * Built from the moshi instance that registers FileInfoTypeAdapter, so both reading and
     * writing the info file go through that adapter.
     */
    private val fileInfoAdapter = moshi.adapter<FileInfo>(FileInfo::class.java)

    private val fileInfoFile: File
        get() = file.resolve("fileinfo.dictionary")

    private lateinit var fileInfo: FileInfo

    /**
     * The three nullable fields below are pending changes. Null means nothing is staged, and
     * save() clears each one after applying it.
     */
    private var modifiedDate: Date? = null
    private var intDisableMasking: Boolean? = null
    private var page: File? = null

    val pageId: String

    val projectId: String = file.nameWithoutExtension

    /**
     * When the info file exists, pageId comes from it and the constructor argument is ignored.
     * Otherwise a null argument falls back to the full directory name: for directory "abc.pig",
     * pageId is "abc.pig" while projectId is "abc".
     */
    init {
        if (fileInfoFile.exists()) {
            fileInfo = FileInputStream(fileInfoFile).use {
                fileInfoAdapter.fromJson(it.source().buffer())!!
            }
            this.pageId = fileInfo.pageId
        } else {
            // The info file's parent is the project directory itself, so this creates the
            // directory before the first write.
            fileInfoFile.parentFile.mkdirs()
            this.pageId = pageId ?: file.name
            fileInfo = FileInfo(this.pageId, Date())
            fileInfoFile.writeText(fileInfoAdapter.toJson(fileInfo))
        }
    }


    /**
     * The info file is rewritten only if a date or masking value was staged. A staged page is
     * copied independently of that check.
     */
    fun save() {
        synchronized(lock) {
            var changed = false
            modifiedDate?.let {
                fileInfo.lastModifiedDate = it
                modifiedDate = null
                changed = true
            }
            intDisableMasking?.let {
                fileInfo.disableMasking = it
                intDisableMasking = null
                changed = true
            }
            if (changed) {
                fileInfoFile.writeText(fileInfoAdapter.toJson(fileInfo))
            }
            page?.let {
                // Any existing page.* is deleted first, because pageFile returns the first match.
                // Without the delete, an old page with a different extension could keep shadowing
                // the new one.
                pageFile?.delete()
                it.copyTo(file.resolve("page.${it.extension}"), overwrite = true)
                page = null
            }
        }
    }

    /**
     * Reflects only saved state; a value passed to saveDisableMasking shows up here only after
     * save().
     */
    val disableMasking: Boolean
        get() = fileInfo.disableMasking


    /**
     * Picks the first file named "page" with any extension, in the order listFiles returns.
     */
    val pageFile: File?
        get() = file.listFiles()?.firstOrNull { it.nameWithoutExtension == "page" }

    val pageStream: FileInputStream?
        get() = pageFile?.let { FileInputStream(it) }

    fun pageIsSvg(): Boolean {
        return pageFile?.extension == "svg"
    }

    val thumbnailFile: File
        get() = file.resolve("projectThumb.image")

    fun thumbnailExists() = thumbnailFile.exists()


    private fun tileFile(index: Int) = file.resolve("kPIGBrushingTileIndex_$index")

    private var transactionLock = Object()

    fun beginTransaction(tilePool: BitmapPool, executorService: ExecutorService, function: (() -> Unit)?): TileSaveTransaction =
            // The TileSaveTransaction in the tree takes the project package's PigmentProject: open one over this directory.
            TileSaveTransaction(com.tornelix.pigment.data.project.PigmentProject(file, pageId), tilePool, executorService, function)

    /**
     * defer postpones opening and decoding the file until subscription. A missing tile file
     * surfaces as onError, and an undecodable one emits null.
     */
    fun readTile(index: Int): Observable<Bitmap?> = Observable.defer {
        Observable.just(tileFile(index))
                .map {
                    it?.let {
                        FileInputStream(it).use {
                            BitmapFactory.decodeStream(it)
                        }
                    }
                }
    }

    /**
     * Counts files named with a one-to-three digit index, i.e. 0 through 999.
     */
    fun tileCount() = file.listFiles()
            .count { it.name.matches(Regex("^kPIGBrushingTileIndex_[0-9]{1,3}$")) }

    /**
     * Entries are written flat under their bare file names. Tiles are read as indices 0 until
     * tileCount(), so indices must be contiguous: with tiles 0, 1 and 3 the count is 3, and
     * opening tile 2 throws FileNotFoundException.
     */
    @Throws(FileNotFoundException::class)
    fun writeZip(output: ZipOutputStream) {
        ZipEntry(fileInfoFile.name).apply {
            size = fileInfoFile.length()
            output.putNextEntry(this)
            FileInputStream(fileInfoFile).use {
                it.copyTo(output)
            }
            output.closeEntry()
        }
        pageFile?.let {
            ZipEntry(it.name).apply {
                size = it.length()
                output.putNextEntry(this)
                FileInputStream(it).use {
                    it.copyTo(output)
                }
                output.closeEntry()
            }
        }
        if (thumbnailFile.exists()) {
            ZipEntry(thumbnailFile.name).apply {
                size = thumbnailFile.length()
                output.putNextEntry(this)
                FileInputStream(thumbnailFile).use {
                    it.copyTo(output)
                }
                output.closeEntry()
            }
        }
        for (i in 0..tileCount() - 1) {
            val tileFile = tileFile(i)
            ZipEntry(tileFile.name).apply {
                size = tileFile.length()
                output.putNextEntry(this)
                FileInputStream(tileFile).use {
                    it.copyTo(output)
                }
                output.closeEntry()
            }
        }
    }

    override fun close() {
    }

    fun lastModifiedDate() = fileInfo.lastModifiedDate

    /**
     * These setters only stage values, and nothing reaches disk until save() runs.
     */
    fun saveLastModifiedDate(date: Date) {
        modifiedDate = date
    }

    fun savePage(file: File) {
        this.page = file
    }

    fun saveDisableMasking(disableMasking: Boolean) {
        this.intDisableMasking = disableMasking
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other?.javaClass) return false
        val that = other as PigmentProject?
        return file == that!!.file
    }

    override fun hashCode(): Int {
        return file.hashCode()
    }

    /**
     * The defaults here match the values fromJson falls back to when a key is absent.
     */
    @Keep
    data class FileInfo(
            @field:Json(name = "_id") val pageId: String,
            var lastModifiedDate: Date,
            val tornelixFileType: String = "com.tornelix.pigment.document",
            val tornelixFileVersion: Int = 1,
            val bundleIdentifier: String = "com.tornelix.pigment",
            @field:Json(name = "_disableColoringInsideLines") var disableMasking: Boolean = false
    )

    class FileInfoTypeAdapter : JsonAdapter<FileInfo>() {

        private val dateAdapter = PixDateAdapter()

        @Keep
        @Throws(IOException::class)
        override fun fromJson(reader: JsonReader): FileInfo {
            reader.beginObject()
            // Starts as "unknown", so a missing id yields that value and the null check below
            // never fires for it. Only a missing date throws.
            var pageId: String? = "unknown"
            var lastModifiedDate: Date? = null
            var tornelixFileType = "com.tornelix.pigment.document"
            var tornelixFileVersion = 1
            var bundleIdentifier = "com.tornelix.pigment"
            var disableMasking = false
            // Unrecognised keys are skipped with skipValue, so extra fields do not break parsing.
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // Each field is accepted under either of two keys. If both appear, the later one
                // in the stream wins.
                when (reader.nextName()) {
                    "a", "_id" -> pageId = reader.nextString()
                    "b", "lastModifiedDate" -> lastModifiedDate = dateAdapter.pixDateFromJson(reader)
                    "c", "tornelixFileType" -> tornelixFileType = reader.nextString()
                    "d", "tornelixFileVersion" -> tornelixFileVersion = reader.nextInt()
                    "e", "bundleIdentifier" -> bundleIdentifier = reader.nextString()
                    "f", "_disableColoringInsideLines" -> disableMasking = reader.nextBoolean()
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            return FileInfo(
                    pageId = pageId ?: throw IllegalStateException("_id was null"),
                    lastModifiedDate = lastModifiedDate ?: throw IllegalStateException("lastModifiedDate was null"),
                    tornelixFileType = tornelixFileType,
                    tornelixFileVersion = tornelixFileVersion,
                    bundleIdentifier = bundleIdentifier,
                    disableMasking = disableMasking
            )
        }

        @Keep
        @Throws(IOException::class)
        override fun toJson(writer: JsonWriter?, value: FileInfo?) {
            // A null writer or value writes nothing at all.
            if (writer == null) return
            if (value == null) return
            writer.beginObject()
            // Only the long key names are written, and fromJson accepts them alongside the short
            // ones.
            writer.name("_id").value(value.pageId)
            // Date encoding is delegated to PixDateAdapter, the same adapter fromJson uses, so the
            // written form round-trips.
            dateAdapter.pixDateToJson(writer.name("lastModifiedDate"), value.lastModifiedDate)
            writer.name("tornelixFileType").value(value.tornelixFileType)
            writer.name("tornelixFileVersion").value(value.tornelixFileVersion)
            writer.name("bundleIdentifier").value(value.bundleIdentifier)
            writer.name("_disableColoringInsideLines").value(value.disableMasking)
            writer.endObject()
        }
    }
}
