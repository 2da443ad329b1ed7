/*
 * Saves a copy of an image into the shared Pictures collection through MediaStore, under a
 * subfolder named imageFolderName. It inserts a pending JPEG entry, streams the source URI's bytes
 * into it, then clears the pending flag. If MediaStore returns no URI, onError gets a localized
 * message and nothing is written.
 */
package com.tornelix.pigment.features.export

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.tornelix.pigment.R

@SuppressLint("InlinedApi")
class Api29FileCopyDelegate(private val context: Context) : FileCopyDelegate {

  override fun copyFile(imageUri: Uri, imageFolderName: String, onError: (String) -> Unit) {
    // Uses the URI's last path segment as the name, falling back to a millisecond timestamp with
    // .jpg.
    val fileName = imageUri.lastPathSegment ?: "${System.currentTimeMillis()}.jpg"

    val values = ContentValues().apply {
      put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
      put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
      put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$imageFolderName/")
      // Pending keeps the entry hidden from other apps while its bytes are still being written.
      put(MediaStore.Images.Media.IS_PENDING, 1)
    }

    val exportUri = context.contentResolver.insert(
      MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values
    )

    if (exportUri == null) {
      val size = context.getString(R.string.save_to_disk_missing_uri)
      onError(size)
      return
    }

    context.contentResolver.openInputStream(imageUri)?.use { input ->
      context.contentResolver.openOutputStream(exportUri)?.use { output ->
        input.copyTo(output)
      }
    }

    // Now that we're finished, release the "pending" status, and allow other apps to view the image.
    values.clear()
    values.put(MediaStore.Images.Media.IS_PENDING, 0)
    context.contentResolver.update(exportUri, values, null, null)
  }
}
