/*
 * Opens a file for writing. If the first attempt fails, it creates a missing parent directory and
 * retries once.
 */
package com.tornelix.pigment.core.util

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

fun File.safeOutputStream(): FileOutputStream {
  try {
    return FileOutputStream(this)
  } catch (e: FileNotFoundException) {
    val parent = parentFile!!
    if (!parent.exists()) {
      // Attempt to create parent directory if it doesn't exist.
      if (!parent.mkdir()) {
        throw IOException("Couldn't create directory " + this)
      }
    }
    // 505 decimal is octal 0771, since 7*64 + 7*8 + 1 = 505; the result code is not checked.
    FileCompat.IMPL.setPermissions(parent, 505) // octal 0771
    return FileOutputStream(this)
  }
}
