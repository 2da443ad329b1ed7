/*
 * Reads pixels back from an offscreen WritableTexture of a fixed size. begin() binds the target,
 * export() checks the bitmap and copies its pixels, and destroy() frees the target exactly once.
 */
package com.ryanharter.android.gl.export

import android.graphics.Bitmap
import android.opengl.GLES20
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.WritableTexture
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Exports through a WritableTexture target with glReadPixels. Rows come back bottom-up, so
 * callers draw flipped to get an upright bitmap.
 */
internal class FramebufferExporter(private val width: Int, private val height: Int) : Exporter {

  /**
   * Created in the constructor, so a GL context must be current when the exporter is built.
   */
  private val target = WritableTexture(width, height)
  private var destroyed = false

  override fun begin() {
    check(!destroyed) { "Exporter has already been destroyed." }
    target.bindFramebuffer()
  }

  override fun export(): Bitmap {
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    export(result)
    return result
  }

  override fun export(result: Bitmap) {
    check(!destroyed) { "Exporter has already been destroyed." }
    require(result.width == width && result.height == height) { "Result bitmap must match exporter dimensions." }
    require(result.config == Bitmap.Config.ARGB_8888) { "Result bitmap must have ARGB_8888 config." }
    // Binding again is harmless: the target saves the earlier state only once.
    begin()
    // Four bytes per pixel, so 100x50 needs 20000 bytes.
    val buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
    GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
    GLState.glCheckError { "glReadPixels(${width}x$height)" }
    buffer.rewind()
    // ARGB_8888 stores its bytes in memory in RGBA order, so the bytes read back can be copied
    // without conversion.
    result.copyPixelsFromBuffer(buffer)
  }

  override fun destroy() {
    // A second destroy returns early.
    if (destroyed) return
    destroyed = true
    target.destroy()
  }
}
