/*
 * Wraps a writable GL texture as one square of the canvas. On creation it clears the texture to
 * opaque white, then optionally copies a bitmap over it. Each tile also carries its index, x and y
 * position and a 16-value transform matrix, along with dirty and saved flags. The references count
 * lets TileList and TilePool decide when the tile can be reused.
 */
package com.tornelix.pigment.features.editor.canvas

import android.graphics.Bitmap
import android.opengl.GLES20.*
import android.opengl.GLUtils

import com.ryanharter.android.gl.GlUtil
import com.ryanharter.android.gl.WritableTexture

import java.util.Arrays

import timber.log.Timber

class Tile(width: Int, height: Int, bitmap: Bitmap? = null) :
        WritableTexture(width, height) {

  var transform = GlUtil.newIdentityMatrix()
  var index = 0
  var x = 0
  var y = 0
  var dirty = false
  var saved = true

  internal var references = 0

  /**
   * The clear runs first, so any area the bitmap does not cover stays white.
   */
  init {
    bindFramebuffer()
    glClearColor(1.0f, 1.0f, 1.0f, 1.0f)
    glClear(GL_COLOR_BUFFER_BIT or GL_DEPTH_BUFFER_BIT)
    unbindFramebuffer(true)

    if (bitmap != null) {
      bind(0)
      glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_LINEAR)
      glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
      glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE)
      glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE)
      GLUtils.texSubImage2D(GL_TEXTURE_2D, 0, 0, 0, bitmap)
      val error = glGetError()
      // A failed upload is only logged, and the tile remains usable as a white tile.
      if (error != GL_NO_ERROR) {
        Timber.d("Failed to load existing tile " + GLUtils.getEGLErrorString(error))
      }
    }
  }

  /**
   * Copies only the placement; the dirty, saved and references values stay as they were. The
   * matrix is copied into a new array so that later edits to one tile never move the other.
   */
  fun copyState(other: Tile) {
    index = other.index
    x = other.x
    y = other.y
    transform = Arrays.copyOf(other.transform, 16)
  }
}
