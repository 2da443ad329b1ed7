/*
 * Brush that, before drawing each stroke point, may re-render the canvas area under the brush into
 * an offscreen texture and binds it on unit 3 so the brush shader, built with USES_CANVAS_SAMPLE,
 * can mix it with its paint by dilution. brushPoint calls maybeSampleCanvas, which resamples when
 * forced, at a stroke start, or once the stroke has moved past sampleDistanceThreshold since the
 * last sample. sampleCanvas clears the texture to white, then passes a lazily built sampling
 * program and the stored transform to settings.sampleCallback. The sample program and texture are
 * created lazily and dropped on GL state reset, so they are rebuilt for a new context.
 */
package com.tornelix.pigment.features.editor.brushes

import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.GLES30
import com.tornelix.pigment.features.editor.glCheckError
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program
import com.ryanharter.android.gl.WritableTexture

/**
 * A base brush that samples the pixels of the canvas below the stroke and passes that into
 * the shader for that brush.
 */
open class SamplingPaintBrush(init: SamplingPaintBrush.() -> Unit) : PaintBrush({}) {
  /**
   * The amount of paint from this brush to mix with the pixels sampled from below this brush.
   */
  var dilution = 1f
  /**
   * Distance in scene coordinates between canvas sample calls.
   */
  @JvmField var sampleDistanceThreshold = 0.005f

  // The reset listener is registered before the caller's block runs, and dilution and
  // sampleDistanceThreshold are declared above, so values the block assigns to them are kept.
  init {
    GLState.addResetListener {
      _sampleProgram?.destroy()
      _sampleProgram = null
      _sampleTexture?.destroy()
      _sampleTexture = null
    }
    // The parent gets an empty block, so the caller's configuration runs here with this class as
    // receiver.
    init(this)
  }

  // The transform stored after this point is the one the next sample uses, except at a stroke
  // start.
  override fun brushPoint(settings: Brush.BrushStrokeSettings, point: BrushPoint) : RectF {
    // Sample the canvas if needed
    maybeSampleCanvas(settings, point, false)

    // Calculate the transform used to sample the canvas

    calculateBrushPointTransform(lastSampleTransform, point)

    // Unit 3 is the unit setupProgram assigns to canvas_sample_texture.
    sampleTexture.bind(3)
    glCheckError { "bind sample texture" }

    return super.brushPoint(settings, point)
  }

  override val programDefines: Map<String, String>
    get() {
      // Copies the parent's defines so the parent's map is not changed.
      val defines = super.programDefines.toMutableMap()
      defines["USES_CANVAS_SAMPLE"] = "1"
      return defines
    }

  private var _sampleProgram: Program? = null
  private var _sampleTexture: WritableTexture? = null
  // The texture matches the brush image size and uses half-float RGBA when the device can render
  // to half-float color buffers, otherwise 8-bit RGBA.
  val sampleTexture get() : WritableTexture {
    if (_sampleTexture == null) {
      val image = brushImage()
      _sampleTexture = WritableTexture(image.width, image.height, false, false,
          if (GLES20.glGetString(GLES20.GL_EXTENSIONS).contains("GL_EXT_color_buffer_half_float")) {
            GLES30.GL_RGBA16F
          } else {
            GLES20.GL_RGBA
          })
    }

    return _sampleTexture!!
  }

  private var lastSampleDistance: Float = 0f
  // 4x4 matrix, column of 16 floats, reused between samples.
  private val lastSampleTransform = FloatArray(16)

  open fun maybeSampleCanvas(settings: Brush.BrushStrokeSettings, point: BrushPoint, forceSample: Boolean) {
    var shouldSample = forceSample
    val distance = point.accumulatedDistance
    if (distance == 0f) {
      shouldSample = true
    } else {
      // Example with threshold 0.005 and last sample at 0.010: a point at 0.014 gives 0.004, no
      // sample; at 0.016 gives 0.006, which resamples and stores 0.016.
      val distanceToLastSample = distance - lastSampleDistance
      if (distanceToLastSample > sampleDistanceThreshold) {
        shouldSample = true
      }
    }

    if (shouldSample) {
      lastSampleDistance = distance
      // At distance zero no earlier point of this stroke has set the transform, so it is computed
      // now.
      if (distance == 0f) {
        // We need to updated the matrix to match this stroke if we don't have a sample point because this could
        //  be the beginning of the overall stroke
        calculateBrushPointTransform(lastSampleTransform, point)
      }
      sampleCanvas(settings, lastSampleTransform)
      setupProgram(settings)
    }
  }

  fun sampleCanvas(settings: Brush.BrushStrokeSettings, transform: FloatArray) {
    // The texture is unbound first because it becomes the render target, and GL cannot sample from
    // and render into the same texture.
    sampleTexture.unbind()
    sampleTexture.draw {
      // Blending is off so the clear and the sampled pixels replace the old contents.
      GLState.setBlend(false, false)

      glCheckError(CanvasSampleLabelSupplier(0))

      // Opaque white is what any area the callback does not draw will read as.
      GLES20.glClearColor(1f, 1f, 1f, 1f)
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
      glCheckError(CanvasSampleLabelSupplier(1))

      val sampleCallback = settings.sampleCallback

      // The fragment stage fades the tile under line art with clamp((r - 1) * 2 + 1): r = 1 keeps
      // it, r = 0.75 halves it, r <= 0.5 removes it. It then lays the stroke over the result with
      // premultiplied over blending.
      val program = _sampleProgram ?: Program.load("sample:$name",
          "#version 100\nprecision mediump float;\nattribute vec4 position;\n\nuniform highp mat4 canvasTransform;\nuniform highp mat4 tileTransform;\n\nvarying highp vec2 v_textureCoordinate;\nvarying highp vec2 v_tileTextureCoordinate;\nvarying highp vec2 v_lineartTextureCoordinate;\n\nvoid main()\n{\n  // Get the position as it relates to the current tile.\n  highp vec4 tilePosition = tileTransform * position;\n  v_textureCoordinate = tilePosition.xy * 0.5 + 0.5;\n  v_lineartTextureCoordinate = tilePosition.xy * vec2(1.0, -1.0) * 0.5 + 0.5;\n  \n  v_tileTextureCoordinate = position.xy * 0.5 + 0.5;\n  gl_Position = canvasTransform * tilePosition;\n}\n",
          "#version 100\n#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES lineart_texture;\nuniform sampler2D tile_texture;\nuniform sampler2D stroke_texture;\n\nuniform lowp float stroke_alpha;\n\nvarying highp vec2 v_lineartTextureCoordinate;\nvarying highp vec2 v_textureCoordinate;\nvarying highp vec2 v_tileTextureCoordinate;\n\nvoid main() {\n  lowp vec4 lineartTexelColor = texture2D(lineart_texture, v_lineartTextureCoordinate);\n  lowp vec4 canvasTexelColor = texture2D(tile_texture, v_tileTextureCoordinate);\n  \n  // This makes the parts of the tile under the lines transparent **and** for any gray-ish, anti-aliasing pixels,\n  //  it will accelerate it towards transparent.  The result is more pixels that are fully visible or fully\n  //  transparent, which fixes an issue causing smudging from underneath lines causing some whiteness to smudge\n  //  out, presumably caused by the anti-aliased pixels.\n  lowp float lineAlpha = clamp((lineartTexelColor.r - 1.0) * 2.0 + 1.0, 0.0, 1.0);\n  \n  canvasTexelColor *= lineAlpha;\n\n  // Mix the current stroke with the canvas\n  lowp vec4 strokeTexelColor = texture2D(stroke_texture, v_textureCoordinate) * stroke_alpha;\n  \n  canvasTexelColor = (canvasTexelColor * (1.0 - strokeTexelColor.a)) + strokeTexelColor;\n  gl_FragColor = clamp(canvasTexelColor, 0.0, 1.0);\n}\n")
                .also { _sampleProgram = it }

      // What actually gets drawn into the sample texture is decided by the callback.
      sampleCallback(program, transform)

      glCheckError(CanvasSampleLabelSupplier(2))
    }
  }

  // Also run after every sample pass, which draws with a different program, so the brush uniforms
  // are set again.
  override fun setupProgram(settings: Brush.BrushStrokeSettings) {
    super.setupProgram(settings)

    program.bindInt("canvas_sample_texture", 3)
    program.bindFloat("dilution", dilution)
  }
}
