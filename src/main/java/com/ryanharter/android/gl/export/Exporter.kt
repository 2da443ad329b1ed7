package com.ryanharter.android.gl.export

import android.graphics.Bitmap

/**
 * Renders offscreen and reads the pixels back. Between begin() and destroy() drawing goes into the
 * exporter's framebuffer.
 */
interface Exporter {

  fun begin()

  fun export(): Bitmap

  /**
   * result must be ARGB_8888 and of the exporter's size.
   */
  fun export(result: Bitmap)

  fun destroy()

  object Factory {
    @JvmStatic
    fun createExporter(width: Int, height: Int): Exporter = FramebufferExporter(width, height)
  }
}
