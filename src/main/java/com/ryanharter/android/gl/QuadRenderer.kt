package com.ryanharter.android.gl

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Draws a clip-space quad as a triangle strip from a client-side vertex array bound to
 * attribute 0, which Program.load binds to the vertex shader's first attribute.
 */
internal class QuadRenderer : Renderer {

  private val vertices = ByteBuffer.allocateDirect(8 * 4)
      .order(ByteOrder.nativeOrder())
      .asFloatBuffer()
      .apply {
        put(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
        position(0)
      }

  private var attributeEnabled = false

  fun reset() {
    attributeEnabled = false
  }

  override fun render() {
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    vertices.position(0)
    GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertices)
    if (!attributeEnabled) {
      GLES20.glEnableVertexAttribArray(0)
      attributeEnabled = true
    }
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
  }
}
