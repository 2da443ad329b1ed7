/*
 * Builds a single-channel OpenGL mask texture whose contents are computed by a native library from
 * a source bitmap. The constructor allocates an empty alpha texture sized to the bitmap and then
 * hands the bitmap to native_init, which returns the handle used by every later native call. add()
 * checks a point, asks the native side to grow the mask there, and uploads the result into the
 * bound texture. bounds maps the native mask rectangle into GL clip space and caches it until the
 * next add() that changes the mask. A GL context must be current for the constructor, add(),
 * clear() and destroy().
 */
package com.tornelix.pigment.masker

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.GLES20.GL_ALPHA
import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import android.opengl.GLES20.GL_TEXTURE_2D
import android.opengl.GLES20.GL_TEXTURE_MAG_FILTER
import android.opengl.GLES20.GL_TEXTURE_MIN_FILTER
import android.opengl.GLES20.GL_TEXTURE_WRAP_S
import android.opengl.GLES20.GL_TEXTURE_WRAP_T
import android.opengl.GLES20.GL_UNSIGNED_BYTE
import android.opengl.GLES20.glTexImage2D
import android.opengl.GLES20.glTexParameteri
import com.ryanharter.android.gl.Texture

class BitmapMaskTexture(src: Bitmap) : MaskTexture {

  companion object {
    init {
      // Runs once, when the class is first used, so the external functions are linked before init
      // calls native_init.
      System.loadLibrary("graphics")
    }
  }

  /**
   * Holds the handle returned by native_init and is passed to every external call, so it must not
   * be used after destroy().
   */
  private var nativeInstance: Long = 0L

  override val external = false

  private val maskTexture: Texture
  private val internalBounds = RectF(-1f, -1f, 1f, 1f)
  /**
   * Set by an add() that changed the mask, so the next bounds read queries the native rectangle
   * instead of returning the cached one.
   */
  private var invalidateBounds = false
  private val pixelMaskRect: Rect

  val width = src.width
  private val height = src.height

  /**
   * While true, the native reset is deferred until the first add() that reaches the masking step.
   */
  private var cleared = true

  init {
    pixelMaskRect = Rect()
    val texture = Texture()
    texture.bind(0)

    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)

    // Allocates one byte per texel with no initial data; the pixels are filled by native_upload.
    glTexImage2D(GL_TEXTURE_2D, 0, GL_ALPHA, width, height, 0, GL_ALPHA, GL_UNSIGNED_BYTE, null)
    texture.unbind()
    maskTexture = texture
    nativeInstance = native_init(src)
  }

  override fun bind(location: Int) = maskTexture.bind(location)

  override fun add(x: Int, y: Int) {
    // Negative coordinates and coordinates larger than the bitmap size return without touching
    // native state.
    if (x < 0 || width < x || y < 0 || height < y) {
      return
    }

    if (x < 0 || width < x || y < 0 || height < y) {
      return
    }

    // A point already inside the mask changes nothing, so no upload happens.
    if (native_isInMask(nativeInstance, x, y)) {
      return
    }

    if (cleared) {
      cleared = false
      native_reset(nativeInstance)
    }

    // Only a positive count from native_mask marks the bounds stale and triggers an upload.
    val updates = native_mask(nativeInstance, x, y)
    if (updates > 0) {
      invalidateBounds = true
      // Rebind the texture before uploading the updated mask.
      maskTexture.bind(0)
      native_upload(nativeInstance)
    }
  }

  override val bounds: RectF
    get() {
    if (!invalidateBounds) {
      return internalBounds
    }

    native_getMaskRect(nativeInstance, pixelMaskRect)
    if (pixelMaskRect.isEmpty) {
      internalBounds.set(-1f, -1f, 1f, 1f)
    } else {

      // Maps pixel x from 0..width to -1..1; with width 200, a left edge of 50 gives 0.01 * 50 - 1
      // = -0.5.
      internalBounds.left = (2f / width) * pixelMaskRect.left - 1f
      internalBounds.right = (2f / width) * pixelMaskRect.right - 1f

      // Y is flipped because pixel rows grow downward; with height 100, a pixel bottom of 75 gives
      // -(0.02 * 75 - 1) = -0.5.
      internalBounds.top = ((2f / height) * pixelMaskRect.bottom - 1f) * -1f
      internalBounds.bottom = ((2f / height) * pixelMaskRect.top - 1f) * -1f
    }
    invalidateBounds = false
    return internalBounds
  }

  override fun clear() {
    cleared = true
    internalBounds.set(-1f, -1f, 1f, 1f)
    invalidateBounds = false
    // The native mask is cleared and uploaded right away, so the texture shows the cleared state
    // before the next add().
    native_clear(nativeInstance)
    maskTexture.bind(0)
    native_upload(nativeInstance)
  }

  override fun destroy() {
    maskTexture.destroy()
    finalizer(nativeInstance)
  }

  private external fun native_init(bitmap: Bitmap): Long
  private external fun native_reset(ptr: Long)
  private external fun native_clear(ptr: Long)
  private external fun native_mask(ptr: Long, x: Int, y: Int): Long
  private external fun native_upload(ptr: Long)
  private external fun native_getMaskRect(ptr: Long, rect: Rect?)
  private external fun native_isInMask(ptr: Long, x: Int, y: Int): Boolean
  private external fun finalizer(ptr: Long)
}
