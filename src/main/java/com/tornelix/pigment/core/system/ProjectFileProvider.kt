/*
 * Serves shared project files and reports one fixed MIME type for every URI.
 */
package com.tornelix.pigment.core.system

import android.net.Uri
import androidx.core.content.FileProvider

class ProjectFileProvider : FileProvider() {
  override fun getType(uri: Uri): String? {
    return "vnd.com.tornelix.pigment/project"
  }
}
