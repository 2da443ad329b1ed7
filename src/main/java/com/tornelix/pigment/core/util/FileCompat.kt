/*
 * Changes file permission bits through chmod and reports failure as an errno value instead of
 * throwing. Callers go through the single shared implementation in IMPL.
 */
package com.tornelix.pigment.core.util

import android.annotation.TargetApi
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import java.io.File

interface FileCompat {

  fun setPermissions(file: File, mode: Int): Int

  companion object {

    @JvmField val IMPL: FileCompat = FileCompatLollipopImpl()
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  class FileCompatLollipopImpl : FileCompat {

      override fun setPermissions(file: File, mode: Int): Int {
          try {
              Os.chmod(file.path, mode)
              return 0
          } catch (e: ErrnoException) {
              // Callers tell failure from success by a nonzero errno against the 0 success result.
              return e.errno
          }

      }
  }
}
