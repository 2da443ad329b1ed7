package com.tornelix.pigment.util

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * These are octal mode bits in hex or decimal; 0x100 is 0400.
 */
val S_IRUSR: Int = 0x100 // read by user
val S_IWUSR: Int = 0x80 // write by user
val S_IXUSR: Int = 0x40 // execute/search by user
val S_IRGRP: Int = 0x20 // read by group
val S_IRWXG: Int = 56 // read, write, execute/search by group
val S_IRWXO: Int = 7 // read, write, execute/search by others
val S_IRWXU: Int = 448 // read, write, execute/search by user
val S_IWGRP: Int = 16 // write by group
val S_IWOTH: Int = 2 // write by others
val S_IXGRP: Int = 8 // execute/search by group
val S_IXOTH: Int = 1 // execute/search by others
val S_IROTH: Int = 4 // read by others

fun File.setPermissions(mode: Int): Int = FileCompat.setPermissions(this, mode)

/**
 * Only the immediate parent is created, so deeper missing directories end in IOException.
 */
fun File.safeOutputStream(): FileOutputStream {
  return try {
    FileOutputStream(this)
  } catch (e: FileNotFoundException) {
    var fis: FileOutputStream? = null
    val createDir = this.parentFile
    if (!createDir.mkdir()) throw IOException("Couldn't create directory " + this)
    // 448 | 56 | 1 = 505, which is 0771.
    createDir.setPermissions(S_IRWXU or S_IRWXG or S_IXOTH)
    try {
      fis = FileOutputStream(this)
    } catch (e2: FileNotFoundException) {
      throw IOException("Couldn't create " + this)
    }
    fis!!
  }
}
