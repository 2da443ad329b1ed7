/*
 * Paints a linear or radial gradient fill through the current mask. Each input point becomes a
 * start point, a unit direction and a length, which are bound as uniforms before the whole stroke
 * layer is cleared and redrawn. setupProgram must run first: it picks the regular or external-mask
 * shader, binds the mask and optional canvas texture, and sets the aspect scales that brushPoint
 * divides by. Shader variants come from preprocessor defines chosen from type, transition and
 * whether a canvas texture exists. startPoint, lastBrushPoint and brushingStarted carry state
 * between calls; the last two are reset when a point ends the stroke.
 */
package com.tornelix.pigment.features.editor.brushes

import android.graphics.PointF
import android.graphics.RectF
import android.opengl.GLES20
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.glCheckError
import com.tornelix.pigment.features.editor.util.RectFUtils
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program
import kotlin.math.sqrt

class GradientBrush(init: GradientBrush.() -> Unit) : Brush() {

  override val brushType = Brush.Type.FILL
  var type = Type.LINEAR
  var transition = Transition.TO_CLEAR
  /**
   * Exponent and brightness scale for the shader; they are bound only when transition is not
   * TO_CLEAR.
   */
  var transitionExponent = 1f
  var maxBrightnessFactor = 1f
  /**
   * How far past the mask bounds a tap pushes the end point, in multiples of the bounds' width or
   * height.
   */
  var tapFactor = 1f

  private val EMPTY_RECTF = RectF()
  private val glBounds = RectF(-1f, -1f, 1f, 1f)
  private var canvasScaleX: Float = 1f
  private var canvasScaleY: Float = 1f
  private val startPoint = PointF()

  private var brushingStarted = false
  /**
   * When true, every point, not just a tap, moves the start point and aims the gradient at the far
   * side of the mask.
   */
  var canDragStartPoint = false
  private var lastBrushPoint: BrushPoint? = null

  private lateinit var program: ProgramWrapper
  /**
   * Built once on first access, so changing type, transition or canvasTexture afterwards does not
   * change the defines of either program.
   */
  private val defaultProgramArgs: Map<String, String> by lazy {
    mutableMapOf<String, String>()
        .apply {
          when (type) {
            Type.LINEAR -> put("GRADIENT_LINEAR", "1")
            Type.RADIAL -> put("GRADIENT_RADIAL", "1")
          }
          if (transition == Transition.TO_BLACK) {
            put("TRANSITION_TO_BLACK", "1")
          }
          if (canvasTexture != null) {
            put("USES_TEXTURE", "1")
          }
        }
  }

  /**
   * Variant for masks that need EXTERNAL_MASK, so the shader samples mask_texture as
   * samplerExternalOES; it loads under its own key.
   */
  private val externalBrushProgram: ProgramWrapper = ProgramWrapper(programFactory = {
    val programArgs = mutableMapOf("EXTERNAL_MASK" to "1")
    programArgs.putAll(defaultProgramArgs)
    Program.load("com.tornelix.${this.name}:external", vertexShaderSource, fragmentShaderSource(), programArgs)
  })

  private val brushProgram = ProgramWrapper(programFactory = {
    Program.load("com.tornelix.${this.name}", vertexShaderSource, fragmentShaderSource(), defaultProgramArgs)
  })

  init {
    this.fragmentShaderSource = {
      """#extension GL_OES_EGL_image_external : require
#ifdef EXTERNAL_MASK
uniform samplerExternalOES mask_texture;
#else
uniform sampler2D mask_texture; // the mask texture object
#endif // EXTERNAL_MASK
varying highp vec2 v_textureCoordinate; // texture coordinates

uniform lowp vec4 brush_color;

varying highp vec2 position;
uniform highp vec2 start_point;
uniform highp vec2 gradient_vector;
uniform highp float gradient_length;

// how quickly the it exponentially transitions from brightest to darkest
// 1 -> linear with alpha
// 2 -> exponential
uniform lowp float transition_exponent;
uniform lowp float max_brightness_factor;

uniform lowp float brush_alpha;
uniform lowp vec2 aspectXY;

#ifdef USES_TEXTURE
uniform sampler2D texture_texture; // the texture texture object
varying highp vec2 v_textureTextureCoordinate; // texture coordinates
#endif

void main() {
    lowp vec4 maskTexelColor = texture2D(mask_texture, v_textureCoordinate);

#ifdef GRADIENT_LINEAR
    lowp float gradientPosition = 1.0 - (dot(position - start_point, gradient_vector) / gradient_length);
#else
    lowp float gradientPosition = length((position - start_point) / aspectXY) / gradient_length;
    gradientPosition = 1.0 - smoothstep(0.0, 1.0, gradientPosition);
#endif

    lowp float alpha = maskTexelColor.a * clamp(gradientPosition, 0.0, 1.0);

#ifdef TRANSITION_TO_BLACK
    // bright to dark. fades to transparent furthest away from start point. can get a bit washed out for brighter colors.  can look nice within a shape.
    // radial may look odd in freehand...
    highp float whiteToBlackGradient = pow(alpha, transition_exponent) * max_brightness_factor;
    gl_FragColor = vec4(brush_color.rgb * whiteToBlackGradient, maskTexelColor.a * brush_alpha);
#else
    gl_FragColor = brush_color * alpha;
#endif

#ifdef USES_TEXTURE
    highp vec4 textureTexelColor = texture2D(texture_texture, v_textureTextureCoordinate);
    gl_FragColor = gl_FragColor * textureTexelColor;
#endif

}"""
    }

    supportsTaps = true
    supportedTransformModes = arrayOf(TransformMode.MULTI)
    supportedMaskModes = arrayOf(MaskType.AUTO)
    canAdjustAlpha = true
    canAdjustSize = false
    clearsIntermediateStrokes = true
    // After a GL state reset both programs are dropped, and ProgramWrapper rebuilds them on next
    // use.
    GLState.addResetListener {
      externalBrushProgram.destroy()
      brushProgram.destroy()
    }

    // Runs the constructor's configuration block last, so it can override the defaults set above.
    init()
  }

  /**
   * Only a segment whose origin has the BEGAN phase sets the start point from that origin; drawing
   * then uses the segment's end point alone.
   */
  override fun brushPath(settings: Brush.BrushStrokeSettings, from: BrushPoint, to: BrushPoint): RectF {
    if (from.phase == BrushPhase.BEGAN) {
      startPoint.x = from.x
      startPoint.y = from.y
    }
    return brushPoint(settings, to)
  }

  override fun brushPoint(settings: Brush.BrushStrokeSettings, point: BrushPoint): RectF {
    // && binds tighter than ||, so this returns empty for any cancelled point, and for an end
    // point that arrives before any other point was drawn.
    if (!brushingStarted && point.phase == BrushPhase.ENDED || point.phase == BrushPhase.CANCELLED) return RectFUtils.EmptyRectF
    brushingStarted = true
    val color = point.color
    // Colour is premultiplied by alpha, which matches the TO_CLEAR output that scales the whole
    // colour.
    program.bindFloat4("brush_color", color.x * alpha, color.y * alpha, color.z * alpha, alpha)
    val phase = point.phase

    if (canDragStartPoint || phase == BrushPhase.TAPPED) {
      // A point equal to the previous one draws nothing.
      if (lastBrushPoint == point) return EMPTY_RECTF
      startPoint.x = point.x
      startPoint.y = point.y

      // With bounds (-1,-1,1,1) and tapFactor 1, the width is 2, so xMax is 3 and xMin is -3.
      val xMax = glBounds.right + glBounds.width() * tapFactor
      val xMin = glBounds.left - glBounds.width() * tapFactor
      val yMax = glBounds.bottom + glBounds.height() * tapFactor
      val yMin = glBounds.top - glBounds.height() * tapFactor

      // The end point moves to the side opposite the tap. A tap at x = -0.5, left of centre 0,
      // becomes x = 3, so the gradient spans the whole mask away from the touch. This overwrites
      // the caller's point.
      point.x = if (point.x < glBounds.centerX()) xMax else xMin
      point.y = if (point.y < glBounds.centerY()) yMax else yMin
    } else if (phase == BrushPhase.BEGAN) {
      startPoint.x = point.x
      startPoint.y = point.y
      return EMPTY_RECTF
    } else if (startPoint.x == 0f && startPoint.y == 0f) {
      startPoint.x = point.x
      startPoint.y = point.y
    }

    val v = PointF(point.x, point.y)
    // vector from start point
    v.x -= startPoint.x
    v.y -= startPoint.y
    // Dividing by the aspect scales puts the vector in the same space the radial shader uses when
    // it divides by aspectXY.
    v.x /= canvasScaleX
    v.y /= canvasScaleY
    // the length of the gradient vector, for normalizing point to a gradient position in the shader
    val gradientLength = v.length()

    // A zero vector cannot be normalized, so a point on top of the start draws nothing.
    if (gradientLength == 0f) return EMPTY_RECTF

    val magnitude = sqrt(v.y * v.y + v.x * v.x)
    // normalize to unit vector
    v.x *= 1 / magnitude
    v.y *= 1 / magnitude

    program.bindFloat2("aspectXY", canvasScaleX, canvasScaleY)
    program.bindFloat2("start_point", startPoint.x, startPoint.y)
    program.bindFloat2("gradient_vector", v.x, v.y)
    program.bindFloat("gradient_length", gradientLength)

    // clear the stroke layer
    GLES20.glClearColor(0f, 0f, 0f, 0f)
    // Every point redraws the whole gradient, so the stroke layer is cleared first instead of
    // accumulating.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    GLState.render()

    // For radial, the dirty area is a rectangle of half-size gradientLength times the canvas scale
    // on each axis, around the start point.
    // For linear, it is the whole GL space.
    val rect = if (type == Type.RADIAL) RectF(
        startPoint.x - gradientLength * canvasScaleX,
        startPoint.y - gradientLength * canvasScaleY,
        startPoint.x + gradientLength * canvasScaleX,
        startPoint.y + gradientLength * canvasScaleY)
    else RectF(-1f, -1f, 1f, 1f)

    // An end point resets the repeat and started flags so the next stroke begins afresh;
    // startPoint itself is kept.
    if (point.phase == BrushPhase.ENDED) {
      lastBrushPoint = null
      brushingStarted = false
    } else {
      lastBrushPoint = point
    }
    return rect
  }

  /**
   * Must run before brushPoint, because it chooses the program that brushPoint binds uniforms on
   * and sets the bounds and scales that brushPoint reads.
   */
  override fun setupProgram(settings: Brush.BrushStrokeSettings) {
    super.setupProgram(settings)
    glBounds.set(settings.mask.bounds)

    // For a 1000×2000 canvas the ratio is 0.5, giving canvasScaleX 2 and canvasScaleY 1. For
    // 2000×1000 it is 2, giving 1 and 2.
    val ratio = settings.canvasBounds.width() / settings.canvasBounds.height()
    canvasScaleX = if (ratio < 1) 1 / ratio else 1f
    canvasScaleY = if (ratio < 1) 1f else ratio

    // The program must match the mask's sampler type, and the two variants differ only in
    // EXTERNAL_MASK.
    program = if (settings.mask.external) externalBrushProgram else brushProgram
    program.use()
    glCheckError { "program.use()" }

    // texture of the mask to use for opacity
    settings.mask.bind(0)
    // The mask goes on texture unit 0 and the canvas texture on unit 2, and each sampler uniform
    // is set to the matching unit number.
    glCheckError { "bind mask texture" }
    program.bindInt("mask_texture", 0)
    glCheckError { "setup mask texture" }

    if (canvasTexture != null) {
      canvasTexture?.bind(2)
      // Repeat wrapping lets the texture tile when textureScale pushes coordinates past 1.
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT)
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT)
      program.bindInt("texture_texture", 2)
      // textureScale is divided by each axis's aspect scale before the vertex shader multiplies
      // texture coordinates by it.
      val scaleRatioX = textureScale / canvasScaleX
      val scaleRatioY = textureScale / canvasScaleY
      program.bindFloat2("textureScale", scaleRatioX, scaleRatioY)
      glCheckError { "setup canvas texture" }
    }

    // These uniforms exist only under TRANSITION_TO_BLACK, so they are skipped for TO_CLEAR.
    if (transition != Transition.TO_CLEAR) {
      program.bindFloat("transition_exponent", transitionExponent)
      program.bindFloat("max_brightness_factor", maxBrightnessFactor)
      program.bindFloat("brush_alpha", alpha)
    }

    glCheckError { "program.bindUniforms" }
    // Both blend flags are false when drawing into the stroke layer, which is cleared at each
    // point, and true otherwise.
    if (settings.useStrokeLayer) GLState.setBlend(false, false)
    else GLState.setBlend(true, true)
  }

  enum class Transition {
    TO_CLEAR, TO_BLACK
  }

  enum class Type {
    LINEAR, RADIAL
  }

  companion object Shaders {

    /**
     * Passes the clip-space position to the fragment shader and maps it to mask coordinates with y
     * flipped: vertex (-1, 1) gives texture coordinate (0, 0).
     */
    const val vertexShaderSource = """attribute vec4 vertexAttribPosition;
varying highp vec2 v_textureCoordinate;
varying highp vec2 position;

#ifdef USES_TEXTURE
uniform highp vec2 textureScale;
varying highp vec2 v_textureTextureCoordinate; // texture coordinates
#endif

void main()
{
    gl_Position = vertexAttribPosition;
    position = gl_Position.xy;
    v_textureCoordinate = vertexAttribPosition.xy * vec2(1.0, -1.0) * 0.5 + 0.5;

#ifdef USES_TEXTURE
    v_textureTextureCoordinate = textureScale * v_textureCoordinate;
#endif

}"""

  }

}
