/*
 * Keeps one drawing project in a directory: a JSON info file named "fileinfo.dictionary", an
 * optional page file, a thumbnail and numbered brushing tile files. The constructor creates the
 * directory, then reads the info file or builds a default one, and writes it back. If a source is
 * given, the constructor also writes it out as the page. Edits are first staged in the int*
 * fields, modifiedDate and page, and save() later merges them under lock and rewrites only what
 * changed. writeZip streams the info, page, thumbnail and tiles into a zip, and
 * FileInfoTypeAdapter converts the info to and from JSON.
 */
package com.tornelix.pigment.backend.projects

import android.util.SparseArray
import androidx.annotation.Keep
import androidx.core.util.AtomicFile
import com.tornelix.pigment.api.json.ColorsJsonAdapter
import com.tornelix.pigment.backend.util.sink
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

class PigmentProject
constructor(
        val file: File,
        requestedPageId: String? = null,
        source: BufferedSource? = null,
        pageSuffix: String? = null
) : Closeable, Project {
    // Monitor held by save() while it applies staged edits.
    internal val lock = Any()

    // Taken from the directory name, e.g. "abc.pig" gives "abc".
    val projectId = file.nameWithoutExtension

    // Colors staged since the last save, oldest first; save() reverses them and merges them into
    // the stored list.
    internal val intRecentColors = mutableListOf<Int>()
    // Staged palette name; null means no change, and save() copies a non-null value into fileInfo
    // and resets this to null.
    var intPaletteName: String? = null
    // Staged masking flag, set only through saveDisableMasking; null means unchanged.
    private var intDisableMasking: Boolean? = null
    var intIsBlankImage: Boolean? = null
    var modifiedDate: Date? = null
    // Replacement page file; save() copies it into the project as "page.<extension>" and then
    // clears this field.
    var page: File? = null //for setting
    // Matches on the name without extension, so "page", "page.svg" and "page.png" all count; gives
    // null when there is no match or the directory can't be listed.
    override fun getPageFile(): File? =
            file.listFiles()?.firstOrNull { it.nameWithoutExtension == "page" }

    private val moshi = Moshi.Builder()
            .add(FileInfo::class.java, FileInfoTypeAdapter())
            .build()

    // Goes through the FileInfoTypeAdapter registered above, so all reads and writes use its key
    // handling.
    private val fileInfoAdapter = moshi.adapter<FileInfo>(FileInfo::class.java)

    private val fileInfoFile: AtomicFile
    var fileInfo: FileInfo

    override fun getThumbnailFile(): File =
            file.resolve("projectThumb.image")

    // Names tiles by index, e.g. index 3 gives "kPIGBrushingTileIndex_3".
    fun getTileFile(index: Int): File
            = file.resolve("kPIGBrushingTileIndex_$index")

    // False when there is no page file.
    override fun pageIsSvg(): Boolean = pageFile?.extension == "svg"

    // Fixed at construction from the loaded or default fileInfo.pageId.
    private val intPageId: String

    override fun getPageId(): String = intPageId

    // Counts only names made of the tile prefix plus one to three digits, so
    // "kPIGBrushingTileIndex_12.tmp" or index 1000 is not counted; writeZip reads tiles 0 through
    // count-1 by this number.
    override fun tileCount(): Int {
        return file.listFiles()
                .map { it.name }
                .filter { it.matches("^kPIGBrushingTileIndex_[0-9]{1,3}$".toRegex()) }
                .count()
    }

    override fun getPageStream(): FileInputStream? =
            pageFile?.inputStream()

    // Null when no tile file exists for that index.
    override fun getTileStream(tileIndex: Int): InputStream?
            = getTileFile(tileIndex).takeIf(File::exists)?.inputStream()

    // Reads the stored value; a flag staged with saveDisableMasking shows up here only after
    // save().
    override fun getDisableMasking(): Boolean {
            return fileInfo.disableMasking
        }

    override fun beginTransaction(tilePool: BitmapPool, executorService: ExecutorService, onSave: (() -> Unit)?): TileSaveTransaction
            = PigmentTileSaveTransaction(this, tilePool, executorService, onSave)

    // Only stages the value; nothing reaches disk until save().
    fun saveDisableMasking(disableMask: Boolean) {
        intDisableMasking = disableMask
    }

    @Throws(IOException::class)
    override fun writeZip(output: ZipOutputStream) {
        // The entry size is set from the base file length before its bytes are copied.
        val ze = ZipEntry(fileInfoFile.baseFile.name)
        ze.size = fileInfoFile.baseFile.length()
        output.putNextEntry(ze)
        fileInfoFile.openRead().use { input ->
            input.copyTo(output)
        }
        output.closeEntry()

        // add page
        pageFile?.let { page ->
            val pze = ZipEntry(page.name)
            pze.size = page.length()
            output.putNextEntry(pze)
            FileInputStream(page).use { pageStream ->
                pageStream.copyTo(output)
            }
            output.closeEntry()
        }

        // Add thumbnail to zip if it exists
        if (thumbnailFile.exists()) {
            val tze = ZipEntry(thumbnailFile.name)
            tze.size = thumbnailFile.length()
            output.putNextEntry(tze)
            FileInputStream(thumbnailFile).use { fis ->
                fis.copyTo(output)
            }
            output.closeEntry()
        }

        // Add all tiles present in the directory
        for (i in 0..tileCount() - 1) {
            val tile = getTileFile(i)
            val zipEntry = ZipEntry(tile.name)
            zipEntry.size = tile.length()
            output.putNextEntry(zipEntry)
            FileInputStream(tile).use { input ->
                input.copyTo(output)
            }
            output.closeEntry()
        }
    }

    // Same class, same directory and same lastModifiedDate are required, so one directory compares
    // unequal to itself after a save that changed the date.
    override fun equals(other: Any?): Boolean {
        return this === other || other?.javaClass == PigmentProject::class.java
                && this.file == (other as PigmentProject).file
                && this.fileInfo.lastModifiedDate == other.fileInfo.lastModifiedDate
    }

    // Built from the same two fields that equals compares, so equal projects hash alike.
    override fun hashCode(): Int {
        var result = file.hashCode()
        result = fileInfo.lastModifiedDate.hashCode() * result
        return result
    }

    override fun close() {}

    // Runs after the property initializers above it, so moshi and fileInfoAdapter are already set
    // when the info file is parsed here.
    init {
        if (!file.exists()) {
            file.mkdirs()
        }

        val sparseArray = SparseArray<Any>()

        fileInfoFile = AtomicFile(File(file, "fileinfo.dictionary"))

        // A parse failure is caught by the inner catch and an open failure by the outer one; both
        // leave info null so a default is built.
        var info: FileInfo? = null
        if (fileInfoFile.baseFile.exists()) {
            try {
                info = fileInfoFile.openRead().source().buffer().use { input ->
                    return@use try {
                        fileInfoAdapter.fromJson(input)
                    } catch (e: Exception) {
                        Timber.e(e, "Bad info file, recreating...")
                        null
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "fileinfo.dictionary existed, but failed to open. Recreating...")
            }
        }

        // The page id comes from requestedPageId, or else the directory name, and the date is the
        // directory's last-modified time.
        if (info == null) {
            // try to figure out a page id
            val dirDate = file.lastModified()
            info = FileInfo(pageId = requestedPageId ?: file.name, lastModifiedDate = Date(dirDate))
        }
        fileInfo = info
        intPageId = info.pageId

        // Rewritten on every construction, so an info read with one-letter keys, or a rebuilt
        // default, is stored again in the long-key form.
        fileInfoFile.sink().buffer().use { output ->
            fileInfoAdapter.toJson(output, info)
            output.flush()
        }

        val pageSink = source
        if (pageSink != null) {
            // pageSuffix "svg" gives "page.svg"; a null suffix gives "page" with no extension.
            val page = File(file, "page${pageSuffix?.let { ".$pageSuffix" } ?: ""}")
            page.sink().buffer().use { output ->
                output.writeAll(pageSink)
                output.flush()
            }
        }
    }

    fun lastModifiedDate(): Date = fileInfo.lastModifiedDate

    // The constructor creates both the directory and the info file, so false means one of them was
    // removed afterwards.
    val isValid: Boolean
        get() = file.isDirectory && fileInfoFile.baseFile.exists()

    fun affirmPageFile(): Boolean = pageFile?.exists() == true

    // Each staged value is applied to fileInfo and then reset, and the info file is written only
    // when at least one of them was set.
    override fun save() {
        synchronized(lock) {
            var changed = false

            if (modifiedDate != null) {
                fileInfo.lastModifiedDate = modifiedDate!!
                modifiedDate = null
                changed = true
            }

            if (intPaletteName != null) {
                fileInfo.paletteName = intPaletteName
                intPaletteName = null
                changed = true
            }

            // Example: stored [1, 2, 3] and staged [3, 4] give newest-first [4, 3], then the old
            // colors without those, [1, 2], so [4, 3, 1, 2], which is then cut to at most 10.
            if (intRecentColors.isNotEmpty()) {
                val newColors: MutableList<Int> = mutableListOf()
                newColors.addAll(intRecentColors.reversed()) // newest first

                fileInfo.recentColors?.let {
                    val oldColors = it.toMutableList()
                    oldColors.removeAll(newColors)
                    newColors.addAll(oldColors)
                }

                fileInfo.recentColors = newColors.subList(0, minOf(newColors.size, 10)).toMutableList()
                intRecentColors.clear()
                changed = true
            }

            if (intDisableMasking != null) {
                fileInfo.disableMasking = intDisableMasking!!
                intDisableMasking = null
                changed = true
            }

            if (intIsBlankImage != null) {
                fileInfo.isBlankImage = intIsBlankImage!!
                intIsBlankImage = null
                changed = true
            }

            if (changed) {
                fileInfoFile.sink().buffer().use { output ->
                    fileInfoAdapter.toJson(output, fileInfo)
                    output.flush()
                }
            }

            // The existing page is deleted first so a new extension doesn't leave two page files;
            // if the delete fails, the copy still runs.
            page?.let { newPage ->
                pageFile?.let {
                    if (!it.delete()) {
                        Timber.e("Failed to delete existing page: $pageFile")
                    }
                }
                val destFile = file.resolve("page.${newPage.extension}")
                newPage.copyTo(destFile, overwrite = true)
                page = null
            }
        }
    }

    class FileInfoTypeAdapter : JsonAdapter<FileInfo>() {

        private val dateAdapter = PixDateAdapter()
        private val colorAdapter = ColorsJsonAdapter()

        @Keep @Throws(IOException::class)
        override fun toJson(writer: JsonWriter?, value: FileInfo?) {
            // A null writer or value writes nothing at all.
            if (writer == null) return
            if (value == null) return
            writer.beginObject()
            
            writer.name("_id").value(value.pageId)
            // writer.name returns the same writer, so the date adapter writes the value for this
            // key.
            dateAdapter.pixDateToJson(writer.name("lastModifiedDate"), value.lastModifiedDate)
            writer.name("tornelixFileType").value(value.tornelixFileType)
            writer.name("tornelixFileVersion").value(value.tornelixFileVersion)
            writer.name("bundleIdentifier").value(value.bundleIdentifier)
            writer.name("paletteId").value(value.paletteName)

            writer.name("recentColors")
            colorAdapter.intListToJson(writer, value.recentColors?.toIntArray())

            writer.name("_disableColoringInsideLines").value(value.disableMasking)
            writer.name("_blankImage").value(value.isBlankImage)
            
            writer.endObject()
        }

        @Keep @Throws(IOException::class)
        override fun fromJson(reader: JsonReader): FileInfo? {

            // Defaults stand for any key the JSON lacks; only the date has no default.
            var id: String? = "unknown"
            var dateModified: Date? = null
            var fileType = "com.tornelix.pigment.document"
            var bundleId = "com.tornelix.pigment"
            var version: Int = 1
            var recents: List<Int>? = null
            var paletteId: String? = null
            var disableMasking = false
            var isBlank = false

            // Walks tokens until the document ends, consuming object braces and names; any other
            // token in this position, e.g. a top-level array, makes the method return null, which
            // the constructor treats as a bad file.
            while (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                val token = reader.peek() ?: return null
                when (token) {
                    JsonReader.Token.BEGIN_OBJECT -> reader.beginObject()
                    JsonReader.Token.END_OBJECT -> reader.endObject()
                    JsonReader.Token.NAME -> {
                        // Takes both the long keys and the one-letter aliases for the older
                        // fields, while toJson always writes the long keys.
                        when(reader.nextName()) {
                            "_id", "a" -> id = reader.nextString()
                            "lastModifiedDate", "b" -> dateModified = dateAdapter.pixDateFromJson(reader)
                            "tornelixFileType", "c" -> fileType = reader.nextString()
                            "tornelixFileVersion", "d" -> version = reader.nextInt()
                            "bundleIdentifier", "e" -> bundleId = reader.nextString()
                            "recentColors" -> recents = colorAdapter.intListFromJson(reader).asList()
                            "paletteId" -> paletteId = reader.nextString()
                            "_disableColoringInsideLines", "f" -> disableMasking = reader.nextBoolean()
                            "_blankImage" -> isBlank = reader.nextBoolean()
                            else -> reader.skipValue()
                        }
                    }
                    else -> return null
                }
            }
            // A missing lastModifiedDate throws here, and the constructor catches it and rebuilds
            // the info.
            if (id == null) {
                throw IllegalStateException("_id was null")
            } else if (dateModified == null) {
                throw IllegalStateException("lastModifiedDate was null")
            } else {
                return FileInfo(id, dateModified, fileType, version, bundleId, paletteId, recents, disableMasking, isBlank)
            }
        }
    }

    // The moshi instance here uses FileInfoTypeAdapter for this type, which names every key
    // itself; the field annotations carry the same names.
    @Keep
    data class FileInfo(
        @field:Json(name = "_id")
        val pageId: String,
        var lastModifiedDate: Date,
        val tornelixFileType: String = "com.tornelix.pigment.document",
        val tornelixFileVersion: Int = 1,
        val bundleIdentifier: String = "com.tornelix.pigment",
        var paletteName: String? = null,
        var recentColors: List<Int>? = null,
        @field:Json(name = "_disableColoringInsideLines")
        var disableMasking: Boolean = false,
        @field:Json(name = "_blankImage")
        var isBlankImage: Boolean = false)

}
