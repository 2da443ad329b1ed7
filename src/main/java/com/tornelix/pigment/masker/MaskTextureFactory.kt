/*
 * Chooses the mask texture implementation for a loader. An SvgImageLoader gets a path-based
 * texture, using the copy-based variant when the GL renderer string contains the checked
 * substring. Any other loader is rasterised at the requested size and wrapped in a
 * BitmapMaskTexture.
 */
package com.tornelix.pigment.masker

import android.opengl.GLES20.GL_RENDERER
import android.opengl.GLES20.glGetString
import com.tornelix.pigment.imageloader.ImageLoader
import com.tornelix.pigment.imageloader.SvgImageLoader

interface MaskTextureFactory {

  fun maskTexture(imageLoader: ImageLoader, width: Int, height: Int): MaskTexture

  object Default : MaskTextureFactory {

    override fun maskTexture(imageLoader: ImageLoader, width: Int, height: Int): MaskTexture {
      return if (imageLoader is SvgImageLoader) {
        // Reads the renderer string of the GL context that is current on this thread.
        val renderer = glGetString(GL_RENDERER)
        if (renderer.contains("Mali")) {
          SvgCopyMaskTexture(imageLoader, width, height)
        } else {
          SvgMaskTexture(imageLoader, width, height)
        }
      } else {
        val src = imageLoader.load(width, height)
        BitmapMaskTexture(src)
      }
    }
  }
}
