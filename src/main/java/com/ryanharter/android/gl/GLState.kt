package com.ryanharter.android.gl

import android.opengl.GLES20
import com.ryanharter.android.gl.exceptions.GLException
import java.util.Arrays

/**
 * Caches the GL state that is changed through it, so redundant GL calls are skipped. Everything
 * here must be called on the thread that owns the GL context; reset() forgets the cache after the
 * context changes.
 */
object GLState {

  private val renderer: Renderer = QuadRenderer()

  private var maxTextureSize = -1
  private val viewport = IntArray(4)
  private var blend: Boolean? = null
  private var translucent = false
  private var program = -1
  private var textureUnit = -1
  internal var framebuffer = -1
    private set
  private val resetListeners = mutableListOf<() -> Unit>()

  fun addResetListener(listener: () -> Unit) {
    resetListeners.add(listener)
  }

  fun getMaxTextureSize(): Int {
    if (maxTextureSize <= 0) {
      val size = IntArray(1)
      GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0)
      maxTextureSize = size[0]
    }
    return maxTextureSize
  }

  /**
   * Copies the viewport last set through setViewport, or the one GL reports if none was set.
   */
  fun getViewport(out: IntArray) {
    System.arraycopy(getViewport(), 0, out, 0, 4)
  }

  /**
   * The returned array is the cached viewport itself; an all-zero result means GL reported none.
   */
  fun getViewport(): IntArray {
    if (viewport[2] == 0 && viewport[3] == 0) {
      GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0)
    }
    return viewport
  }

  fun setViewport(x: Int, y: Int, width: Int, height: Int) {
    viewport[0] = x
    viewport[1] = y
    viewport[2] = width
    viewport[3] = height
    GLES20.glViewport(x, y, width, height)
  }

  /**
   * Translucent blending expects premultiplied alpha (one, one minus source alpha); otherwise
   * colours are added.
   */
  fun setBlend(blend: Boolean, translucent: Boolean) {
    if (this.blend == blend && (!blend || this.translucent == translucent)) return
    if (blend) {
      GLES20.glEnable(GLES20.GL_BLEND)
      GLES20.glBlendFunc(GLES20.GL_ONE, if (translucent) GLES20.GL_ONE_MINUS_SRC_ALPHA else GLES20.GL_ONE)
    } else {
      GLES20.glDisable(GLES20.GL_BLEND)
    }
    this.blend = blend
    this.translucent = translucent
  }

  fun useProgram(program: Int) {
    if (this.program != program) {
      GLES20.glUseProgram(program)
      this.program = program
    }
  }

  fun setTextureUnit(unit: Int) {
    if (textureUnit != unit) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
      textureUnit = unit
    }
  }

  /**
   * Always binds, since SurfaceTexture.updateTexImage changes bindings behind this cache.
   */
  fun bindTexture(unit: Int, target: Int, texture: Int) {
    setTextureUnit(unit)
    GLES20.glBindTexture(target, texture)
  }

  fun bindFramebuffer(framebuffer: Int) {
    if (this.framebuffer != framebuffer) {
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer)
      this.framebuffer = framebuffer
    }
  }

  /**
   * Forgets every cached value and tells the listeners, whose GL objects belong to the old
   * context.
   */
  fun reset() {
    maxTextureSize = -1
    Arrays.fill(viewport, 0)
    blend = null
    translucent = false
    program = -1
    textureUnit = -1
    framebuffer = -1
    Program.clearCache()
    (renderer as QuadRenderer).reset()
    resetListeners.toList().forEach { it() }
  }

  /**
   * Draws a quad covering clip space (-1..1) with the current program, feeding attribute 0.
   */
  fun render() {
    renderer.render()
  }

  /**
   * Throws a GLException with the message and the first error GL reports; further queued errors
   * are drained into the message.
   */
  @Throws(GLException::class)
  fun glCheckError(msg: () -> String) {
    val first = GLES20.glGetError()
    if (first == GLES20.GL_NO_ERROR) return
    val errors = mutableListOf(first)
    var error = GLES20.glGetError()
    while (error != GLES20.GL_NO_ERROR) {
      errors.add(error)
      error = GLES20.glGetError()
    }
    throw GLException("GL error [${errors.joinToString { "0x" + Integer.toHexString(it) }}]: ${msg()}", first)
  }
}
