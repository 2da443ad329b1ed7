/*
 * Glide cache key for a project's bitmaps, built from the thumbnail path and the last-modified
 * date. Both are read once at construction, so a signature made before an edit keeps matching the
 * old cache entry.
 */
package com.tornelix.pigment.loader

import com.bumptech.glide.load.Key
import com.tornelix.pigment.data.project.PigmentProject

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Date

class ProjectVersionSignature(private val project: PigmentProject) : Key {

  private val thumbnailPath = project.getThumbnailFile().absolutePath
  private val version: Date = project.lastModifiedDate()

  override fun equals(other: Any?): Boolean =
    other is ProjectVersionSignature && project == other.project && version == other.version

  override fun hashCode(): Int = project.hashCode()

  override fun updateDiskCacheKey(messageDigest: MessageDigest?) {
    if (messageDigest != null) {
      // Only the first 12 bytes are filled: the 4-byte path hash, then the 8-byte time in
      // milliseconds.
      val data = ByteBuffer.allocate(64)
        .putInt(thumbnailPath.hashCode())
        .putLong(version.time)
        .array()
      messageDigest.update(data)
    }
  }
}
