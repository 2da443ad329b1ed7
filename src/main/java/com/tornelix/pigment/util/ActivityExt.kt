/*
 * Shares project files by turning each one into a content URI under the project provider authority
 * and launching a send intent. It also creates a StringExtraDelegate for an activity.
 */
package com.tornelix.pigment.util

import android.app.Activity
import android.content.Intent
import android.support.v4.content.FileProvider
import com.tornelix.pigment.system.ProjectFileProvider
import java.io.File

fun Activity.shareFiles(files: List<File>) {
  val uris = files.map {
    FileProvider.getUriForFile(this, "com.tornelix.pigment.projectprovider", it)
  }

  val intent = Intent().apply {
    type = ProjectFileProvider.MIME_TYPE
    // One file uses ACTION_SEND with a single stream; any other count, zero included, uses
    // ACTION_SEND_MULTIPLE with a list.
    when (files.size) {
      1 -> {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, uris[0])
      }
      else -> {
        action = Intent.ACTION_SEND_MULTIPLE
        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
      }
    }
  }

  startActivity(intent)
}

fun Activity.stringExtra(name: String? = null, defValue: String = "")
  = StringExtraDelegate(this, name, defValue)
