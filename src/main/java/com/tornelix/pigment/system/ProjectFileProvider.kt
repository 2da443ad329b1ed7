/*
 * A FileProvider that reports one fixed project MIME type for every URI.
 */
package com.tornelix.pigment.system

import android.net.Uri
import android.support.v4.content.FileProvider

class ProjectFileProvider: FileProvider() {
  override fun getType(uri: Uri): String = MIME_TYPE

  companion object {
    const val MIME_TYPE = "vnd.com.tornelix.pigment/project"
  }
}
