/*
 * Builds a colour texture and attaches it to a framebuffer, with optional depth and stencil
 * renderbuffers, so that drawing can target the texture. The constructor allocates the texture,
 * checks that the framebuffer is complete, clears it, and then rebinds the framebuffer that was
 * current before. Later binds go through GLState, which keeps GLState's framebuffer and viewport
 * cache correct.
 */
package com.ryanharter.android.gl

import android.opengl.GLES20
import android.opengl.GLES30

/**
 * A texture with its own framebuffer, so it can be rendered into. It starts fully transparent.
 * Binding the framebuffer remembers the framebuffer and viewport that were current and sets the
 * viewport to the texture size; unbinding restores them, so targets can be nested.
 */
open class WritableTexture @JvmOverloads constructor(
    val width: Int,
    val height: Int,
    hasDepth: Boolean = false,
    hasStencil: Boolean = false,
    internalFormat: Int = GLES20.GL_RGBA
) : Texture() {

  /**
   * Assigned once in init, after glGenFramebuffers.
   */
  private val framebuffer: Int
  /**
   * Index 0 is the depth renderbuffer and index 1 the stencil one; both stay 0 when neither is
   * requested.
   */
  private val renderbuffers = IntArray(2)
  /**
   * Saved only on the first bindFramebuffer after an unbind. Without that guard a second bind
   * would save this texture's own framebuffer as the one to go back to.
   */
  private var previousFramebuffer = 0
  private val previousViewport = IntArray(4)
  private var framebufferBound = false

  init {
    bind(0)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    // GL_RGBA16F storage needs GL_HALF_FLOAT data; every other format is given unsigned bytes. The
    // null pointer allocates storage without uploading pixels.
    val type = if (internalFormat == GLES30.GL_RGBA16F) GLES30.GL_HALF_FLOAT else GLES20.GL_UNSIGNED_BYTE
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, width, height, 0, GLES20.GL_RGBA, type, null)
    unbind()

    val ids = IntArray(1)
    GLES20.glGenFramebuffers(1, ids, 0)
    framebuffer = ids[0]
    // GLState reports -1 when it does not know the bound framebuffer, so that case falls back to
    // the default framebuffer 0.
    val original = GLState.framebuffer.coerceAtLeast(0)
    GLState.bindFramebuffer(framebuffer)
    GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, name, 0)
    GLState.glCheckError(WritableTextureLabelSupplier(0))

    if (hasDepth || hasStencil) {
      // Both ids are generated even if only one attachment is wanted, which lets the cleanup code
      // delete both together.
      GLES20.glGenRenderbuffers(2, renderbuffers, 0)
    }
    if (hasDepth) {
      GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffers[0])
      GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height)
      GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbuffers[0])
    }
    if (hasStencil) {
      GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbuffers[1])
      GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_STENCIL_INDEX8, width, height)
      GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_STENCIL_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbuffers[1])
    }

    // If the framebuffer is incomplete, the previous binding is restored, every object created
    // here is deleted, and the exception carries the status in hex.
    val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
    if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
      GLState.bindFramebuffer(original)
      GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
      if (renderbuffers[0] != 0 || renderbuffers[1] != 0) {
        GLES20.glDeleteRenderbuffers(2, renderbuffers, 0)
      }
      super.destroy()
      throw RuntimeException(WritableTextureLabelSupplier(1).invoke() + " status=0x" + Integer.toHexString(status))
    }

    // Sets the GL clear colour to transparent black, and that setting stays in effect after the
    // constructor returns.
    GLES20.glClearColor(0f, 0f, 0f, 0f)
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    GLState.glCheckError(WritableTextureLabelSupplier(2))

    GLState.bindFramebuffer(original)
    GLState.glCheckError(WritableTextureLabelSupplier(3))
  }

  fun bindFramebuffer() {
    if (!framebufferBound) {
      // coerceAtLeast(0) handles GLState's -1 for an unknown binding the same way the constructor
      // does.
      previousFramebuffer = GLState.framebuffer.coerceAtLeast(0)
      GLState.getViewport(previousViewport)
      framebufferBound = true
    }
    GLState.bindFramebuffer(framebuffer)
    // The viewport always becomes the whole texture, for example 0,0,512,256 for a 512x256 target.
    GLState.setViewport(0, 0, width, height)
  }

  @JvmOverloads
  fun unbindFramebuffer(restoreViewport: Boolean = true) {
    // Calling it again without a bind in between does nothing, so the framebuffer saved earlier is
    // not rebound twice.
    if (!framebufferBound) return
    framebufferBound = false
    GLState.bindFramebuffer(previousFramebuffer)
    if (restoreViewport) {
      GLState.setViewport(previousViewport[0], previousViewport[1], previousViewport[2], previousViewport[3])
    }
  }

  /**
   * Runs block with this texture's framebuffer bound.
   */
  fun draw(block: () -> Unit) {
    bindFramebuffer()
    try {
      block()
    } finally {
      unbindFramebuffer()
    }
  }

  /**
   * Unbinding first puts the earlier framebuffer back in place in case this one is still bound
   * when it is deleted.
   */
  override fun destroy() {
    unbindFramebuffer()
    GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
    if (renderbuffers[0] != 0 || renderbuffers[1] != 0) {
      GLES20.glDeleteRenderbuffers(2, renderbuffers, 0)
    }
    super.destroy()
  }
}
