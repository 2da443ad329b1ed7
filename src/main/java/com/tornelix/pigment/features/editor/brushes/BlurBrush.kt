/*
 * Paint brush that blurs the canvas area it samples before painting with it. Each sample is
 * blurred in two passes with one shader program. The horizontal pass writes from the sample
 * texture into a lazily created half-float texture. The vertical pass writes that result back into
 * the sample texture. The blur step follows the brush's alpha, and both GL resources are dropped
 * on a GL state reset and rebuilt on their next use.
 */
package com.tornelix.pigment.features.editor.brushes

import android.opengl.GLES20
import android.opengl.GLES30
import com.tornelix.pigment.features.editor.math.Float2
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program
import com.ryanharter.android.gl.WritableTexture

/**
 * The superclass gets an empty block, and the caller's configuration runs at the end of this
 * class's init block, after the fields and the reset listener below exist.
 */
class BlurBrush(init: BlurBrush.() -> Unit) : SamplingPaintBrush({}) {
  private val sampleTransform = FloatArray(16)

  private val blurProgram = ProgramWrapper(Uniforms.names, {
    Program.load("blur:$name", VERTEX_SHADER_SOURCE, BLUR_FRAGMENT_SHADER_SOURCE)
  })

  private var _blurTexture: WritableTexture? = null
  // Sized to the brush image so both passes share one resolution; the RGBA16F format keeps
  // fractional values between the passes.
  val blurTexture: WritableTexture
    get() {
      return _blurTexture ?: run {
        val bitmap = brushImage()
        val texture = WritableTexture(bitmap.width, bitmap.height, internalFormat = GLES30.GL_RGBA16F)
        _blurTexture = texture
        texture
      }
    }

  init {
    // Nulling the texture makes the next blurTexture read allocate a fresh one in the new GL
    // context.
    GLState.addResetListener {
      blurProgram.destroy()
      _blurTexture?.destroy()
      _blurTexture = null
    }
    init()
  }

  override fun maybeSampleCanvas(settings: BrushStrokeSettings, point: BrushPoint, scaleStroke: Boolean) {
    calculateBrushPointTransform(sampleTransform, point)
    sampleCanvas(settings, sampleTransform)

    // The step scales with alpha, so alpha 0.5 gives direction (0.5, 0) and samples half as far
    // apart as alpha 1.
    val direction = Float2(alpha, 0f)
    // Reads the property once, outside the draw block, so the block binds a fixed texture as the
    // source.
    val sampleTexture = sampleTexture
    blurTexture.draw {
      blurProgram.use()
      sampleTexture.bind(0)
      blurProgram.bindInt("sourceTex", 0)
      val bitmap = brushImage()
      blurProgram.bindFloat2("resolution", bitmap.width.toFloat(), bitmap.height.toFloat())
      blurProgram.bindFloat2("direction", direction.x, direction.y)
      GLES20.glClearColor(0f, 0f, 0f, 0f)
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
      GLState.render()
    }

    // The second pass runs vertically, reading the horizontal result and overwriting the sample
    // texture, so the sampled data ends up blurred on both axes.
    val direction2 = Float2(0f, alpha)
    val blurredTexture = blurTexture
    this.sampleTexture.draw {
      blurProgram.use()
      blurredTexture.bind(0)
      blurProgram.bindInt("sourceTex", 0)
      val bitmap = brushImage()
      blurProgram.bindFloat2("resolution", bitmap.width.toFloat(), bitmap.height.toFloat())
      blurProgram.bindFloat2("direction", direction2.x, direction2.y)
      GLES20.glClearColor(0f, 0f, 0f, 0f)
      GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
      GLState.render()
    }

    // This runs after both passes, so its setup follows the blur program's use() calls.
    setupProgram(settings)
  }

  companion object {
    private const val VERTEX_SHADER_SOURCE = "#version 100\n" +
        "precision mediump float;\n" +
        "attribute vec4 position;\n" +
        "\n" +
        "void main() {\n" +
        "    gl_Position = position;\n" +
        "}\n"

    /**
     * Texture coordinates come from gl_FragCoord divided by resolution, so the render target must
     * match the brush image size; dividing the offsets by resolution turns pixel steps into
     * texture-coordinate steps.
     */
    private const val BLUR_FRAGMENT_SHADER_SOURCE = "#version 100\n" +
        "#extension GL_OES_EGL_image_external : require\n" +
        "precision mediump float;\n" +
        "\n" +
        "uniform sampler2D sourceTex;\n" +
        "uniform vec2 resolution;\n" +
        "uniform highp vec2 direction;\n" +
        "\n" +
        "/* https://github.com/Jam3/glsl-fast-gaussian-blur */\n" +
        "vec4 blur(sampler2D image, vec2 uv, vec2 resolution, vec2 direction) {\n" +
        "    vec4 color = vec4(0.0);\n" +
        "    vec2 off1 = vec2(1.3846153846) * direction;\n" +
        "    vec2 off2 = vec2(3.2307692308) * direction;\n" +
        "    color += texture2D(image, uv) * 0.2270270270;\n" +
        "    color += texture2D(image, uv + (off1 / resolution)) * 0.3162162162;\n" +
        "    color += texture2D(image, uv - (off1 / resolution)) * 0.3162162162;\n" +
        "    color += texture2D(image, uv + (off2 / resolution)) * 0.0702702703;\n" +
        "    color += texture2D(image, uv - (off2 / resolution)) * 0.0702702703;\n" +
        "    return color;\n" +
        "}\n" +
        "\n" +
        "void main() {\n" +
        "    vec2 uv = vec2(gl_FragCoord.xy / resolution);\n" +
        "    gl_FragColor = blur(sourceTex, uv, resolution, direction);\n" +
        "}"

    /**
     * These are the three uniforms the fragment shader declares and maybeSampleCanvas binds.
     */
    private object Uniforms {
      val names = listOf(
        "sourceTex",
        "resolution",
        "direction"
      )
    }
  }
}
