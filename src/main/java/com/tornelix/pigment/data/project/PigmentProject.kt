/*
 * Keeps a painting project as a directory that holds a JSON metadata file, a page image named
 * "page.<ext>", an optional thumbnail and numbered tile files. The constructor creates the
 * directory, loads the metadata or makes a fresh one, and writes it back at once. The save*
 * setters only stage values in nullable fields, and save() applies them under the lock. writeZip
 * packs the same files into a flat zip. FileInfoTypeAdapter reads both short and full keys but
 * always writes the full keys.
 */
package com.tornelix.pigment.data.project

import android.graphics.Bitmap
import android.support.annotation.Keep
import android.util.SparseArray
import com.tornelix.pigment.data.BitmapPool
import com.tornelix.pigment.data.TileSaveTransaction
import com.tornelix.pigment.model.PixDateAdapter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okio.buffer
import okio.source
import timber.log.Timber

class PigmentProject(
  val file: File,
  id: String? = null,
  initialPage: File? = null
) : Closeable {

  /**
   * Pending values staged by the save* setters; null means nothing is pending, and save() clears
   * each one after applying it.
   */
  private var intDisableMasking: Boolean? = null
  private var modifiedDate: Date? = null
  private var page: File? = null
  /**
   * Directory name without its extension, so "abc.pig" gives "abc".
   */
  val projectId: String = file.nameWithoutExtension

  // Lock to prevent multiple writes to .dictionary at the same time.
  private val lock = Any()
  private val tiles = SparseArray<Bitmap>()
  private var transactionLock = Any()
  private val moshi: Moshi = Moshi.Builder()
      .add(FileInfo::class.java, FileInfoTypeAdapter())
      .build()
  /**
   * Because FileInfoTypeAdapter is registered on this Moshi instance, reads and writes of FileInfo
   * go through that custom adapter.
   */
  private val fileInfoAdapter: JsonAdapter<FileInfo> = moshi.adapter(FileInfo::class.java)
  private var fileInfo: FileInfo
  val pageId: String

  private val fileInfoFile: File
    get() = file.resolve("fileinfo.dictionary")

  init {
    if (!file.exists()) file.mkdirs()

    var info: FileInfo? = null
    if (fileInfoFile.exists()) {
      try {
        // fromJson may return null for an unexpected token, which leaves info null and leads to
        // the fallback below.
        info = FileInputStream(fileInfoFile).use {
          fileInfoAdapter.fromJson(it.source().buffer())
        }
      } catch (e: JsonEncodingException) {
        Timber.e(e, "Illegal json.")
      } catch (e: JsonDataException) {
        Timber.e(e, "Illegal json.")
      } catch (e: IllegalStateException) {
        Timber.e(e, "Illegal json.")
      }
    }
    // The fallback uses the id argument or the directory name, with the current time. A file that
    // could not be parsed is then overwritten with these values.
    fileInfo = info ?: FileInfo(id ?: file.name, Date())
    pageId = fileInfo.pageId
    // The metadata is rewritten on every open, so a file read with short keys is stored again with
    // the full key names.
    fileInfoFile.writeText(fileInfoAdapter.toJson(fileInfo))

    if (initialPage != null) {
      initialPage.copyTo(file.resolve("page.${initialPage.extension}"), true)
    }
  }

  fun beginTransaction(
    tilePool: BitmapPool,
    executorService: ExecutorService,
    onCompleted: (() -> Unit)?
  )
      = TileSaveTransaction(this, tilePool, executorService, onCompleted)

  fun getDisableMasking(): Boolean = fileInfo.disableMasking

  fun getThumbnailFile(): File = file.resolve("projectThumb.image")

  fun thumbnailExists(): Boolean = getThumbnailFile().exists()

  /**
   * Finds the page by base name only, whatever its extension; returns null when there is no page
   * or listFiles returns null.
   */
  fun getPageFile(): File? = file.listFiles()?.firstOrNull { it.nameWithoutExtension == "page" }

  fun getPageStream(): FileInputStream? = getPageFile()?.let { FileInputStream(it) }

  fun lastModifiedDate(): Date = fileInfo.lastModifiedDate

  /**
   * The comparison is case-sensitive, so "page.SVG" gives false.
   */
  fun pageIsSvg(): Boolean = getPageFile()?.extension?.equals("svg") ?: false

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
      // The metadata file is rewritten only when a pending date or masking value was applied.
      if (changed) {
        fileInfoFile.writeText(fileInfoAdapter.toJson(fileInfo))
      }

      page?.let {
        val pageFile = getPageFile()
        // The old page is deleted first because a new page with another extension would leave two
        // "page.*" files, and getPageFile would then pick either one. A failed delete is only
        // logged, and the copy still goes ahead.
        if (pageFile != null && !pageFile.delete()) {
          Timber.e("Failed to delete existing page: ${getPageFile()}")
        }
        it.copyTo(file.resolve("page.${it.extension}"), true)
        page = null
      }
    }
  }

  fun saveDisableMasking(disable: Boolean) {
    intDisableMasking = disable
  }

  fun saveLastModifiedDate(date: Date) {
    modifiedDate = date
  }

  fun savePage(file: File) {
    page = file
  }

  @Throws(IOException::class)
  fun writeZip(output: ZipOutputStream) {
    fun File.writeToZip() {
      // Entries are named by file name only, so the zip is flat. The entry size is set from the
      // file length before the data is copied.
      val entry = ZipEntry(name)
      entry.size = length()
      output.putNextEntry(entry)
      FileInputStream(this).use { inputStream ->
        inputStream.copyTo(output)
      }
      output.closeEntry()
    }

    fileInfoFile.writeToZip()
    getPageFile()?.writeToZip()
    if (getThumbnailFile().exists()) {
      getThumbnailFile().writeToZip()
    }
    // Tile indices are expected to run from 0 without gaps, because the files are opened by index
    // up to the count and a missing one throws from FileInputStream.
    for (i in 0 until tileCount()) {
      tileFile(i).writeToZip()
    }
  }

  fun tileFile(x: Int): File = file.resolve("kPIGBrushingTileIndex_$x")

  /**
   * Only names made of the exact prefix and one to three digits are counted, so
   * "kPIGBrushingTileIndex_12" counts and "kPIGBrushingTileIndex_1000" does not.
   */
  fun tileCount() = file.listFiles().count {
    Regex("^kPIGBrushingTileIndex_[0-9]{1,3}$").matches(it.name)
  }

  /**
   * Two projects are equal when their directory File is equal, which matches hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PigmentProject
    if (file != other.file) return false
    return true
  }

  override fun hashCode(): Int {
    return file.hashCode()
  }

  override fun close() = Unit

  /**
   * The field annotations give the JSON key names, but reading and writing use FileInfoTypeAdapter
   * through the Moshi instance above.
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

    // Both the short keys ("a".."f") and the full key names are accepted.
    @Keep
    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): FileInfo? {
      var date: Date? = null
      var id = "unknown"
      var fileType = "com.tornelix.pigment.document"
      var bundleIdentifier = "com.tornelix.pigment"
      var fileVersion = 1
      var disableMasking = false

      // Walks the tokens flatly until the document ends, stepping into and out of objects. Any
      // other token, such as an array or a bare value, returns null.
      while (reader.peek() != JsonReader.Token.END_DOCUMENT) {
        when (reader.peek()) {
          JsonReader.Token.BEGIN_OBJECT -> reader.beginObject()
          JsonReader.Token.END_OBJECT -> reader.endObject()
          JsonReader.Token.NAME -> when (reader.nextName()) {
            "a", "_id" -> id = reader.nextString()
            "b", "lastModifiedDate" -> date = dateAdapter.pixDateFromJson(reader)
            "c", "tornelixFileType" -> fileType = reader.nextString()
            "d", "tornelixFileVersion" -> fileVersion = reader.nextInt()
            "e", "bundleIdentifier" -> bundleIdentifier = reader.nextString()
            "f", "_disableColoringInsideLines" -> disableMasking = reader.nextBoolean()
            else -> reader.skipValue()
          }
          else -> return null
        }
      }

      // id starts as "unknown", so a missing _id gives "unknown" rather than failing.
      val pageId = checkNotNull(id) { "_id was null" }
      // A document without a date fails here with IllegalStateException; the constructor catches
      // it and falls back to a fresh FileInfo.
      val lastModifiedDate = checkNotNull(date) { "lastModifiedDate was null" }
      return FileInfo(pageId, lastModifiedDate, fileType, fileVersion, bundleIdentifier, disableMasking)
    }

    @Keep
    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter?, value: FileInfo?) {
      // A null writer or value writes nothing.
      if (writer == null) return
      if (value == null) return

      writer.beginObject()
      writer.name("_id").value(value.pageId)
      writer.name("lastModifiedDate").let { dateAdapter.pixDateToJson(it, value.lastModifiedDate) }
      writer.name("tornelixFileType").value(value.tornelixFileType)
      writer.name("tornelixFileVersion").value(value.tornelixFileVersion)
      writer.name("bundleIdentifier").value(value.bundleIdentifier)
      writer.name("_disableColoringInsideLines").value(value.disableMasking)
      writer.endObject()
    }
  }
}
