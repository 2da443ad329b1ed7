package com.tornelix.pigment.imports

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

/**
 * Stand-in for the device's media store (MediaStore's "media" provider), which Robolectric has
 * not: each inserted image is a row whose file lies in shared storage at its RELATIVE_PATH and
 * DISPLAY_NAME; updates change the row's values (IS_PENDING).
 */
class MediaStoreStandIn : ContentProvider() {

  val rows = linkedMapOf<Uri, ContentValues>()

  fun file(row: Uri): File = rows.getValue(row).let {
    File(Environment.getExternalStorageDirectory(),
        it.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + it.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
  }

  override fun onCreate() = true

  override fun insert(uri: Uri, values: ContentValues?): Uri =
      ContentUris.withAppendedId(uri, rows.size + 1L).also { rows[it] = ContentValues(values) }

  override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
    val row = rows[uri] ?: return 0
    row.putAll(values)
    return 1
  }

  override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
    val file = file(uri).apply { parentFile!!.mkdirs() }
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
  }

  override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null

  override fun getType(uri: Uri): String? = null

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
}
