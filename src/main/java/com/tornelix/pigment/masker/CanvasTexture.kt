package com.tornelix.pigment.masker

import android.graphics.Canvas
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Texture

/**
 * An external (OES) texture fed by a SurfaceTexture, so it can be drawn with an Android Canvas.
 * draw() must run on the GL thread, where updateTexImage latches the new frame.
 */
class CanvasTexture(var width: Int, var height: Int) : Texture() {

  val surfaceTexture: SurfaceTexture
  private val surface: Surface

  init {
    GLState.bindTexture(0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, name)
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
    GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    surfaceTexture = SurfaceTexture(name)
    surfaceTexture.setDefaultBufferSize(width, height)
    surface = Surface(surfaceTexture)
  }

  /**
   * The canvas is the size of the buffer, width by height.
   */
  fun draw(block: Canvas.() -> Unit) {
    val canvas = surface.lockCanvas(null)
    try {
      canvas.block()
    } finally {
      surface.unlockCanvasAndPost(canvas)
    }
    surfaceTexture.updateTexImage()
  }

  override fun destroy() {
    surface.release()
    surfaceTexture.release()
    super.destroy()
  }
}
