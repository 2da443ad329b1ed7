/*
 * Rasterizes SVG line art into a Canvas-backed external OES texture that follows the view's MVP
 * transform. The constructor renders the SVG into a single path through CollapsingPathCanvas,
 * picks clip bounds and draws once, and it records the EGL context and display current at that
 * moment. render rebuilds the canvas matrix when the MVP matrix changes, resizes the texture to
 * the viewport and redraws. bind redraws if a draw is still pending, then binds the texture to the
 * requested unit. Drawing is skipped unless the recorded EGL context and display are current.
 */
package com.tornelix.pigment.features.editor.canvas

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.GLES11Ext

import com.tornelix.pigment.features.editor.graphics.CollapsingPathCanvas
import com.tornelix.pigment.imageloader.SvgImageLoader
import com.tornelix.pigment.masker.CanvasTexture
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program

class HighResLineart(imageLoader: SvgImageLoader,
                     private val imageWidth: Int,
                     private val imageHeight: Int) : Lineart {

  override val attachToWindow = true

  /**
   * Texture coordinates come from the clip-space position with y flipped, so (-1, 1) maps to (0,
   * 0) and (1, -1) maps to (1, 1).
   */
  private val vertexShader = """
attribute vec4 position;
varying highp vec2 texCoord;
void main() {
  texCoord = position.xy * vec2(1.0, -1.0) * 0.5 + 0.5;
  gl_Position = position;
}""".trim()

  /**
   * Samples an external OES texture, the same target that bind uses.
   */
  private val fragmentShader = """
#extension GL_OES_EGL_image_external : require
precision mediump float;
uniform samplerExternalOES texture;
varying highp vec2 texCoord;
void main() {
  vec4 texelColor = texture2D(texture, texCoord);
  gl_FragColor = texelColor;
}
                                      """.trim()

  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
      .apply { color = Color.WHITE }

  private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
      .apply {
        style = Paint.Style.FILL
        strokeWidth = 1f
        color = Color.BLACK
      }

  private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
      .apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = Color.BLACK
      }

  private val program = Program.load(
      "com.pigment.highResLineart",
      vertexShader,
      fragmentShader
  )

  private val texture: CanvasTexture
  private val path: Path
  private val bounds = RectF()

  /**
   * True while a redraw is owed, and cleared once a draw runs in the recorded context.
   */
  private var wantsDraw = true

  /**
   * Recorded at construction and compared in bind and render before any drawing.
   */
  private val context: EGLContext = EGL14.eglGetCurrentContext()
  private val display: EGLDisplay = EGL14.eglGetCurrentDisplay()

  /**
   * Copy of the last MVP matrix, which render compares against so it can skip unchanged frames.
   */
  private var oldMatrix = FloatArray(16)
  private val canvasMatrix = Matrix()
  private val viewport = IntArray(4)

  init {
    GLState.getViewport(viewport)
    // The texture is sized from viewport entries 2 and 3, the width and height.
    texture = CanvasTexture(viewport[2], viewport[3])
    val pathCanvas = CollapsingPathCanvas(imageWidth, imageHeight)
    imageLoader.svg.apply {
      setDocumentWidth(imageWidth.toFloat())
      setDocumentHeight(imageHeight.toFloat())
      renderToCanvas(pathCanvas)
    }
    path = pathCanvas.path
    // Rounding lets the float bounds be compared with the integer image size, so 0.4..1023.6
    // rounds to 0..1024, a width of 1024.
    val b = Rect()
    path.computeBounds(bounds, false)
    bounds.round(b)
    // inset the path bounds when they cover the whole image, otherwise use the full image
    if (b.width() != imageWidth || b.height() != imageHeight) {
      bounds.set(0f, 0f, imageWidth.toFloat(), imageHeight.toFloat())
    } else {
      bounds.inset(2f, 2f)
    }
    // This first draw uses no canvas matrix, so the path lands in raw image coordinates.
    texture.draw {
      save()
      clipRect(bounds)
      drawColor(Color.BLACK)
      drawPath(path, paint)
      restore()
    }
  }

  override fun bind(bindUnit: Int) {
    if (wantsDraw) {
      val context: EGLContext = EGL14.eglGetCurrentContext()
      val display: EGLDisplay = EGL14.eglGetCurrentDisplay()
      // Draws only when the current EGL context and display match those captured at construction.
      // Otherwise wantsDraw stays true and the next bind tries again.
      if (this.context == context && this.display == display) {
        // Cleared before drawing so that a later bind does not draw again.
        wantsDraw = false
        texture.draw {
          // canvasMatrix is built in render and maps image coordinates to texture pixels.
          concat(canvasMatrix)
          clipRect(bounds)
          drawRect(bounds, backgroundPaint)
          drawPath(path, paint)
          drawPath(path, strokePaint)
        }
      }
    }
    texture.bindUnit = bindUnit
    GLState.bindTexture(bindUnit, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture.name)
  }

  override fun render(mvpMatrix: FloatArray) {
    if (oldMatrix.contentEquals(mvpMatrix)) return
    for (i in 0..minOf(oldMatrix.size, mvpMatrix.size) - 1) oldMatrix[i] = mvpMatrix[i]
    GLState.getViewport(viewport)
    val width = viewport[2]
    val height = viewport[3]

    val imageWidth = imageWidth
    val imageHeight = imageHeight
    canvasMatrix.reset()

    // For a 1000x500 image, (0, 0) scales to (0, 0) and translates to (-1, 1), while (1000, 500)
    // scales to (2, -2) and translates to (1, -1).
    canvasMatrix.postScale(2f / imageWidth, -2f / imageHeight)
    canvasMatrix.postTranslate(-1f, 1f)
    // Takes the x, y and w rows and columns of the column-major 4x4 MVP as a 3x3 Android Matrix,
    // which treats z as 0.
    canvasMatrix.postConcat(Matrix().apply {
      setValues(floatArrayOf(
          mvpMatrix[0], mvpMatrix[4], mvpMatrix[12],
          mvpMatrix[1], mvpMatrix[5], mvpMatrix[13],
          mvpMatrix[3], mvpMatrix[7], mvpMatrix[15]))
    })
    // Maps the result back to pixels: (1, -1) becomes (2, -2), then (width, height), so 800 wide
    // gives 2 * 400 = 800.
    canvasMatrix.postTranslate(1f, -1f)
    canvasMatrix.postScale(width / 2f, -height / 2f)

    texture.width = width
    texture.height = height
    // The SurfaceTexture buffer is resized to the new viewport size before the redraw.
    texture.surfaceTexture.setDefaultBufferSize(width, height)

    // Left set if the contexts differ, so the next bind retries the draw.
    wantsDraw = true
    val context: EGLContext = EGL14.eglGetCurrentContext()
    val display: EGLDisplay = EGL14.eglGetCurrentDisplay()
    if (this.context == context && this.display == display) {
      wantsDraw = false
      texture.draw {
        concat(canvasMatrix)
        clipRect(bounds)
        drawRect(bounds, backgroundPaint)
        drawPath(path, paint)
        drawPath(path, strokePaint)
      }
    }
  }

  override fun destroy() {
    texture.destroy()
    program.destroy()
  }
}
