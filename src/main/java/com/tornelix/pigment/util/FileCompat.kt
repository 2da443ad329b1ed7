/*
 * Applies a POSIX mode to a file. At class load it picks Os.chmod on Lollipop and later, or a
 * fallback built on java.io.File permission setters on older versions. Callers go through the
 * companion's setPermissions, which hands off to the single chosen implementation. The return
 * value is 0 or an errno.
 */
package com.tornelix.pigment.util

import android.annotation.TargetApi
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import java.io.File

/**
 * Compat for setting POSIX permission bits on a file.
 */
internal interface FileCompat {

  fun setPermissions(file: File, mode: Int): Int

  private class FileCompatBaseImpl : FileCompat {
    override fun setPermissions(file: File, mode: Int): Int {
      var owner = mode and (S_IRWXU or S_IRUSR) != 0
      var others = mode and (S_IRWXG or S_IRGRP or S_IRWXO or S_IROTH) != 0
      // Access stays owner-only when only user bits are set; any group or other bit widens it to
      // everyone, because File cannot express group access.
      file.setReadable(owner || others, owner && !others)

      owner = mode and (S_IRWXU or S_IWUSR) != 0
      others = mode and (S_IRWXG or S_IWGRP or S_IRWXO or S_IWOTH) != 0
      file.setWritable(owner || others, owner && !others)

      owner = mode and (S_IRWXU or S_IXUSR) != 0
      others = mode and (S_IRWXG or S_IXGRP or S_IRWXO or S_IXOTH) != 0
      file.setExecutable(owner || others, owner && !others)
      return 0
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private class FileCompatLollipopImpl : FileCompat {
    override fun setPermissions(file: File, mode: Int): Int {
      return try {
        Os.chmod(file.path, mode)
        0
      } catch (e: ErrnoException) {
        e.errno
      }

    }
  }

  companion object {
    private val IMPL = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) FileCompatLollipopImpl() else FileCompatBaseImpl()

    fun setPermissions(file: File, mode: Int) = IMPL.setPermissions(file, mode)
  }
}
