/*
 * Stands in as a mask that covers everything: a 4x4 alpha texture set to full opacity, bounds
 * spanning the whole of NDC, and add() and clear() ignoring their input.
 */
package com.tornelix.pigment.masker

import android.graphics.RectF
import android.opengl.GLES20

import com.tornelix.pigment.features.editor.glCheckError
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Texture

import java.nio.ByteBuffer
import java.nio.ByteOrder

class VoidMaskTexture : MaskTexture {

  override val external: Boolean = false

  override val bounds = RectF(-1f, -1f, 1f, 1f)

  override fun add(x: Int, y: Int) {
  }

  override fun bind(bindUnit: Int) {
    maskTexture.bind(bindUnit)
  }

  override fun clear() {
  }

  override fun destroy() {
    maskTexture.destroy()
  }

  val maskTexture = Texture().also {
    // The texture is bound to unit 15 only while its parameters and pixels are uploaded.
    GLState.bindTexture(15, GLES20.GL_TEXTURE_2D, it.name)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT)

    // 16 bytes, one alpha byte for each of the 4x4 texels.
    val buff = ByteBuffer.allocateDirect(4 * 4).order(ByteOrder.nativeOrder())
    val byteArray = ByteArray(4 * 4)
    for (i in 0 until 4 * 4) {
      byteArray[i] = 0xff.toByte()
    }
    // The rewind sets the position back to 0 so GL reads from the start of the buffer.
    val pixels = buff.put(byteArray).rewind()
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, 4, 4, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, pixels)
    glCheckError { "VoidMaskTexture: glTexImage2D" }
  }
}
