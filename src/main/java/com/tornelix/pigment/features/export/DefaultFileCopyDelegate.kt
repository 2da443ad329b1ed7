/*
 * Saves a copy of an image into the public Pictures directory on external storage by writing a
 * file directly. It checks that storage is mounted, makes the named subfolder, creates a uniquely
 * named JPEG there, copies the source URI's bytes into it and broadcasts a media scan. Mount and
 * write-permission failures reach onError as localized messages.
 */
package com.tornelix.pigment.features.export

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import com.tornelix.pigment.R
import com.tornelix.pigment.core.util.safeOutputStream
import java.io.File
import timber.log.Timber

class DefaultFileCopyDelegate(private val context: Context) : FileCopyDelegate {

  override fun copyFile(imageUri: Uri, imageFolderName: String, onError: (String) -> Unit) {
    if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
      val size = context.getString(R.string.save_to_disk_missing_external_storage)
      onError(size)
      return
    }

    @Suppress("DEPRECATION") val rootDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
    val dir = File(rootDir, imageFolderName).apply {
      // A failure to create the folder is only logged; execution continues.
      if (!exists() && !mkdirs()) {
        Timber.e("Failed to create external storage directory: $imageFolderName")
      }
    }
    // createTempFile puts a generated part between "pigment" and ".jpg", so repeated exports never
    // share a name.
    val file = File.createTempFile("pigment", ".jpg", dir)

    if (!file.canWrite()) {
      val size = context.getString(R.string.save_to_disk_failed_permissions)
      onError(size)
      return
    }

    // Copy the image from the content URL into the user's external storage.
    context.contentResolver.openInputStream(imageUri)?.use { input ->
      file.safeOutputStream().use { output ->
        input.copyTo(output)
      }
    }

    // Force a media scanner scan to show the image in the system's gallery app immediately.
    val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    scanFileIntent.data = Uri.fromFile(file)
    context.sendBroadcast(scanFileIntent)
  }
}
