/*
 * Rasterizes line art once, at construction, into a CanvasTexture and exposes it as an external
 * OES texture for shaders to sample. SVG sources are flattened through a CollapsingPathCanvas and
 * filled white on a black background. Any other source is loaded as a bitmap at the texture size.
 * bind attaches the texture to a unit the caller chooses, and destroy frees both the texture and
 * the program.
 */
package com.tornelix.pigment.features.editor.canvas

import android.graphics.Color
import android.graphics.Paint
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import com.tornelix.pigment.features.editor.graphics.CollapsingPathCanvas
import com.tornelix.pigment.imageloader.ImageLoader
import com.tornelix.pigment.imageloader.SvgImageLoader
import com.tornelix.pigment.masker.CanvasTexture
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program

class FastLineart(imageLoader: ImageLoader, private val width: Int, private val height: Int) : Lineart {
  override val attachToWindow = false
  /**
   * Flips Y while mapping clip space to texture space: position (-1, 1) gives texCoord (0, 0).
   */
  private val vertexShader = """
attribute vec4 position;
uniform highp mat4 mvpMatrix;
varying highp vec2 texCoord;
void main() {
  texCoord = position.xy * vec2(1.0, -1.0) * 0.5 + 0.5;
  gl_Position = mvpMatrix * position;
}""".trimIndent()
  private val fragmentShader = """
#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES texture;
varying highp vec2 texCoord;
void main() {
  vec4 texelColor = texture2D(texture, texCoord);
  gl_FragColor = texelColor;
}""".trimIndent()

  private val texture = CanvasTexture(width, height)

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

  private val program = Program.load("com.pigment.lineart", vertexShader, fragmentShader)

  init {
    texture.draw {
      val canvas = this
      if (imageLoader is SvgImageLoader) {
        val path = CollapsingPathCanvas(canvas.width, canvas.height)

        imageLoader.svg.run {
          // The document is sized to the canvas so the SVG fills the whole texture.
          setDocumentHeight(canvas.height.toFloat())
          setDocumentWidth(canvas.width.toFloat())
          renderToCanvas(path)
        }

        // Only the collected path is drawn, in white, so SVG fill colors do not reach the texture.
        canvas.drawColor(Color.BLACK)
        canvas.drawPath(path.path, paint)
      } else {
        canvas.drawBitmap(imageLoader.load(canvas.width, canvas.height), 0f, 0f, paint)
      }
    }
  }

  override fun bind(bindUnit: Int) {
    texture.apply {
      this.bindUnit = bindUnit
      // The external OES target matches the samplerExternalOES uniforms that read this texture.
      GLState.bindTexture(bindUnit, GL_TEXTURE_EXTERNAL_OES, name)
    }
  }

  override fun render(mvpMatrix: FloatArray) {
  }

  override fun destroy() {
    texture.destroy()
    program.destroy()
  }
}
