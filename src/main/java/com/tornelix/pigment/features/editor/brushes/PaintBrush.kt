/*
 * Draws a paint stroke on the GPU by stamping a brush-shape texture along the path between two
 * stroke points, one textured quad per stamp. setupProgram must run before any stamp: it picks the
 * shader program based on whether the mask is external, and binds the mask, the optional canvas
 * texture and the per-stroke uniforms. brushPath then spaces stamp instances along the segment,
 * interpolating their attributes, and hands each one to brushPoint. brushPoint builds that stamp's
 * transform, sets its colour and renders it. The alpha setter changes flow alpha and spacing
 * together, and those values set how many stamps brushPath emits and how strong each one is.
 */
package com.tornelix.pigment.features.editor.brushes

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.Matrix
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.glCheckError
import com.tornelix.pigment.features.editor.math.Float4
import com.tornelix.pigment.features.editor.toDegrees
import com.tornelix.pigment.features.editor.util.RectFUtils
import com.ryanharter.android.gl.BitmapTexture
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt
import kotlin.random.Random
import timber.log.Timber

/**
 * The init lambda runs at the end of the init block, after the defaults there are set, so any
 * setting it makes overrides them.
 */
@SuppressLint("CheckResult")
open class PaintBrush(init: PaintBrush.() -> Unit) : Brush() {

  override var brushType: Type = Type.BRUSH

  // Supplies the bitmap used as the brush shape texture.
  lateinit var brushImage: () -> Bitmap

  // Alpha applied to the whole stroke when it is flattened.
  var strokeAlpha = 1f
  /**
   * Per-stamp alpha used by brushPoint; the alpha setter may raise it above the requested alpha.
   */
  var flowAlpha = 1f
  /**
   * Multiplied with flowAlpha for each stamp, and also counted in the alpha setter's 0.04
   * threshold.
   */
  var baseFlowAlpha = 1f

  /**
   * Percent size variation per stamp: 20 gives a random factor between 0.8 and 1.2.
   */
  var randomScale = 0f
  /**
   * Maximum random rotation per stamp in degrees, in either direction.
   */
  var scatter = 0f

  // Scales the brush size with the stroke velocity.
  var speedSizeVariance: Float? = null

  /**
   * If jitter is non-zero, each brush instance is offset perpendicular to the stroke by a random amount
   * of up to this fraction of the brush size.
   */
  var jitter: Float = 0f

  /**
   * When set, each stamp's flow alpha moves by a random amount up to this value in either
   * direction, then is clamped to 0..1.
   */
  var opacityJitter: Float? = null

  /**
   * Zero leaves the pressure uniform at the 1 that setupProgram binds.
   */
  var pressureAlphaEffect = 0f
  var pressureScaleEffect = 0f
  /**
   * Stretches the stamp's Y axis as altitude moves away from pi/4; at pi/4 the stretch is 1.
   */
  var altitudeStretchEffect = 0f

  // Tapped points of tappable brushes use the brush alpha instead of the flow alpha.
  var tappable = false

  /**
   * Multiplied with size to give the stamp scale in calculateBrushPointTransform and the jitter
   * range in brushPath.
   */
  var relativeSize = 1f

  /**
   * Stamp spacing as a fraction of size; brushPath uses adjustedSpacing, which the alpha setter
   * derives from this.
   */
  var spacing = 1f
  private var adjustedSpacing = spacing

  var scaleBrushTextureWithSize = true

  var alphaType = AlphaType.ADJUST_FLOW

  internal lateinit var program: ProgramWrapper

  private var _brushTexture: BitmapTexture? = null

  val brushTexture: BitmapTexture
    get() {
      // Created from brushImage on first access; the GL reset listener clears it so it is rebuilt
      // in the new context.
      var t = _brushTexture
      if (t == null) {
        t = BitmapTexture(brushImage(), true)
        _brushTexture = t
      }
      return t
    }

  /**
   * The unit quad in GL coordinates; brushPoint maps it through a stamp's transform to get that
   * stamp's bounds.
   */
  private val glBounds = RectF(-1f, -1f, 1f, 1f)

  /**
   * Reused by every brushPoint call to avoid allocating a matrix per stamp.
   */
  private val brushPointTransform = FloatArray(16)

  /**
   * Computed once, so whether canvasTexture is set on first access fixes USES_TEXTURE for both
   * programs.
   */
  internal open val programDefines: Map<String, String> by lazy {
    if (canvasTexture == null) emptyMap() else mapOf("USES_TEXTURE" to "1")
  }

  /**
   * Same shaders compiled with EXTERNAL_MASK, which makes mask_texture a samplerExternalOES;
   * setupProgram uses it when the mask is external.
   */
  private val externalBrushProgram = ProgramWrapper(Shaders.Uniforms.names) {
    val map = mutableMapOf("EXTERNAL_MASK" to "1")
    map.putAll(programDefines)
    val program = Program.load("com.tornelix.brush.$name:external",
        Shaders.VERTEX_SHADER, fragmentShaderSource(), map)
    program
  }

  private val brushProgram = ProgramWrapper(Shaders.Uniforms.names) {
    val program = Program.load("com.tornelix.brush.$name", Shaders.VERTEX_SHADER, fragmentShaderSource(), programDefines)
    program
  }

  /**
   * The defaults here run before the configuration lambda.
   */
  init {
    val defines = ArrayList<String>()
    fragmentShaderSource = {
      Shaders.FRAGMENT_SHADER
    }
    supportedTransformModes = arrayOf(TransformMode.MULTI)
    supportedMaskModes = arrayOf(MaskType.AUTO, MaskType.NONE)
    canAdjustSize = true
    canAdjustAlpha = true

    // After a GL context reset the texture and programs are destroyed and the texture reference is
    // dropped.
    GLState.addResetListener {
      _brushTexture?.destroy()
      _brushTexture = null
      brushProgram.destroy()
      externalBrushProgram.destroy()
    }
    init()
  }

  /**
   * Returns the union of the bounds of every stamp drawn, or an empty rect when none are drawn.
   * Example: distance 10 with stepSize 3 gives 3.33, which rounds to 3 instances; t is then 1/3,
   * 2/3 and 1, so the last stamp lands on `to` and `from` itself is not stamped.
   */
  override fun brushPath(settings: BrushStrokeSettings, from: BrushPoint, to: BrushPoint): RectF {
    val stepSize = adjustedSpacing * size
    if (stepSize == 0f) return RectF()
    val toPosition = to.position
    val fromPosition = from.position
    val deltaX = toPosition.x - fromPosition.x
    val deltaY = toPosition.y - fromPosition.y
    val distance = sqrt(deltaY * deltaY + deltaX * deltaX)
    // A segment shorter than one step draws nothing.
    if (distance < stepSize) return RectF()
    val steps = distance / stepSize
    if (steps.isNaN()) {
      Timber.e(Exception(), "Encountered NaN brush path instance count: distance=$distance, spacing=$stepSize")
      return RectF()
    }
    val instances = steps.roundToInt()
    val delta_t = 1f / instances
    // A single copy is mutated on each pass; brushPoint reads its fields before the next pass
    // overwrites them.
    val instance = from.copy()

    var bounds = RectF()

    var t = 0f
    for (i in 0 until instances) {
      t += delta_t
      instance.x = (1 - t) * from.x + t * to.x
      instance.y = (1 - t) * from.y + t * to.y
      instance.phase = BrushPhase.CONTINUED
      instance.velocityX = (1 - t) * from.velocityX + t * to.velocityX
      instance.velocityY = (1 - t) * from.velocityY + t * to.velocityY
      instance.altitude = (1 - t) * from.altitude + t * to.altitude
      instance.orientation = (1 - t) * from.orientation + t * to.orientation
      instance.pressure = (1 - t) * from.pressure + t * to.pressure
      instance.accumulatedDistance = (1 - t) * from.accumulatedDistance + t * to.accumulatedDistance

      val fromColor = from.color
      val toColor = to.color
      // A new Float4 is made for each instance, so colours are not shared between passes.
      instance.color = Float4(
          (1 - t) * fromColor.x + t * toColor.x,
          (1 - t) * fromColor.y + t * toColor.y,
          (1 - t) * fromColor.z + t * toColor.z,
          (1 - t) * fromColor.w + t * toColor.w
      )

      // (-dy, dx) is perpendicular to the segment; scaling it by m gives a length of jitter ×
      // random × relativeSize × size, and the random boolean picks the side.
      if (jitter != 0f) {
        val dx = to.x - from.x
        val dy = to.y - from.y
        val length = Math.sqrt((dy * dy + dx * dx).toDouble())
        val m = jitter * Random.nextFloat() * (relativeSize * size) / length
        val vector = if (Random.nextBoolean()) PointF((-dy * m).toFloat(), (dx * m).toFloat()) else PointF((dy * m).toFloat(), (-dx * m).toFloat())
        instance.x += vector.x
        instance.y += vector.y
      }
      // RectF.union replaces an empty rect with its argument, so the first stamp starts the
      // bounds.
      bounds.union(brushPoint(settings, instance))
    }

    return bounds
  }

  override fun brushPoint(settings: BrushStrokeSettings, point: BrushPoint): RectF {
    // Shape texture uses unit 2; setupProgram reserves unit 0 for the mask and unit 1 for the
    // canvas texture.
    GLState.setBlend(true, true)
    glCheckError { "Begin brushPoint()" }
    brushTexture.bind(2)
    program.bindInt("shape_texture", 2)
    glCheckError { "PaintBrush.bindInt(shape_texture)" }

    calculateBrushPointTransform(brushPointTransform, point)
    // Falls back to asking the program when the wrapper has no cached location; -1 means the
    // uniform is absent.
    val location = program.uniformLocations["brushPointTransform"]
        ?: program.program.uniformLocation("brushPointTransform")
    if (location > -1) {
      program.program.bindMatrix(location, brushPointTransform)
    }
    glCheckError { "bind brushPointTransform(brushPointTransform)" }

    var b = flowAlpha * baseFlowAlpha
    opacityJitter?.let {
      b += (if (Random.nextBoolean()) Random.nextFloat() * it else Random.nextFloat() * -it)
      b = b.coerceIn(0f, 1f)
    }
    // Tapped points of tappable brushes use the brush alpha instead of the flow alpha.
    val brushAlpha = if (point.phase == BrushPhase.TAPPED && tappable) alpha else b
    val color = point.color
    val brushRed = color.x * brushAlpha
    val brushGreen = color.y * brushAlpha
    val brushBlue = color.z * brushAlpha
    program.bindFloat4("brush_color", brushRed, brushGreen, brushBlue, brushAlpha)
    glCheckError { "bind brushColor" }
    if (pressureAlphaEffect != 0f) {
      // Example: pressure 0.5 with effect 1 gives 0.5, and with effect 0.5 gives 0.75.
      val pressureAlpha = 1f + ((point.pressure - 1f) * pressureAlphaEffect)
      program.bindFloat("pressure", pressureAlpha)
      glCheckError { "PaintBrush.bindFloat(pressureAlpha)" }
    }

    GLState.render()
    glCheckError { "PaintBrush.render()" }

    // Maps the -1..1 quad through the transform, giving the area this stamp covered.
    return RectFUtils.mapGlTransform(glBounds, brushPointTransform)
  }

  /**
   * Matrix calls post-multiply, so vertices go through these steps in reverse: scatter rotation,
   * then pressure scale, altitude stretch, orientation rotation, size scale, and finally
   * translation to the point.
   */
  fun calculateBrushPointTransform(out: FloatArray, point: BrushPoint) {
    Matrix.setIdentityM(out, 0)
    Matrix.translateM(out, 0, point.x, point.y, 0f)

    val s = if (randomScale != 0f) {
      val m = Random.nextFloat() * randomScale / 100f
      val p = if (Random.nextBoolean()) 1f else -1f
      (1f + m * p) * (relativeSize * size)
    } else {
      relativeSize * size
    }
    var totalSizeScale = s
    // velocity component
    speedSizeVariance?.let {
      // Speed is capped at 2000 and normalised to 0..1. Example: speed 1000 with variance 0.5
      // gives sf = 1 + 3 × 0.5 × 0.5 = 1.75.
      val vel = Math.min(sqrt(point.velocityX.pow(2) + point.velocityY.pow(2)), 2000f) / 2000f
      val sf = 1f + (3f * it * vel)

      // Clamped at zero so a negative variance cannot flip the stamp.
      totalSizeScale = Math.max(0f, (sf * totalSizeScale))
    }

    val scaleX = totalSizeScale * canvasBrushShapeScaleX
    val scaleY = totalSizeScale * canvasBrushShapeScaleY

    Matrix.scaleM(out, 0, scaleX, scaleY, 1f)

    Matrix.rotateM(out, 0, point.orientation.toDegrees(), 0f, 0f, -1f)
    // The stretch factor is kept at 0.1 or more so the stamp never collapses or mirrors.
    Matrix.scaleM(out, 0, 1f, Math.max(0.1f, 1f + altitudeStretchEffect * -(point.altitude - Math.PI.toFloat() / 4f)), 1f)
    if (pressureScaleEffect != 0f) {
      val pressureScale = 1f + ((point.pressure - 1f) * pressureScaleEffect)
      Matrix.scaleM(out, 0, pressureScale, pressureScale, 1f)
    }
    if (scatter != 0f) {
      val scatterValue = scatter * (if (Random.nextBoolean()) 1f else -1f)
      Matrix.rotateM(out, 0, Random.nextFloat() * scatterValue, 0f, 0f, -1f)
    }
  }

  override val strokeFlattenAlpha: Float
    get() = strokeAlpha

  /**
   * Clamps alpha to 0..1 and stores it in flowAlpha or strokeAlpha depending on alphaType.
   */
  override var alpha: Float
    get() = super.alpha
    set(a) {
      val ai = a.coerceIn(0f, 1f)
      super.alpha = ai
      if (alphaType == AlphaType.ADJUST_FLOW) {
        flowAlpha = ai
        adjustedSpacing = spacing
        // Keeps per-stamp alpha at 0.04 or more by doubling alpha and spacing together. Example:
        // alpha 0.01 with baseFlowAlpha 1 becomes 0.02, then 0.04, giving four times the spacing.
        // The flowAlpha > 0 check stops zero from looping forever.
        while (flowAlpha > 0f && flowAlpha * baseFlowAlpha < 0.04f) {
          flowAlpha *= 2f
          adjustedSpacing *= 2f
        }
      } else {
        strokeAlpha = ai
        adjustedSpacing = spacing
      }
    }

  override fun setupProgram(settings: Brush.BrushStrokeSettings) {
    super.setupProgram(settings)
    // Assigns the lateinit program that brushPoint relies on, so this must run before any stamp.
    program = if (settings.mask.external) externalBrushProgram else brushProgram
    program.use()
    glCheckError { "use program ${program.program.program}" }
    settings.mask.bind(0)
    program.bindInt("mask_texture", 0)
    glCheckError { "bind maskTexture" }

    canvasTexture?.let { texture ->
      texture.bind(1)
      // Repeat wrapping lets the texture tile when textureScale pushes coordinates past 1.
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT)
      GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT)
      program.bindInt("texture_texture", 1)
      glCheckError { "bind textureTexture" }

      // Dividing by size makes the texture pattern grow with the brush, unless
      // scaleBrushTextureWithSize is off.
      val sizeScale = (if (scaleBrushTextureWithSize) size else 1f)
      val scaleX = (textureScale / sizeScale) / canvasBrushShapeScaleX
      val scaleY = (textureScale / sizeScale) / canvasBrushShapeScaleY
      program.bindFloat2("textureScale", scaleX, scaleY)
      glCheckError { "bind textureScale" }
    }

    // Baseline pressure; brushPoint overrides it per stamp only when pressureAlphaEffect is
    // non-zero.
    program.bindFloat("pressure", 1f)
    program.bindFloat("canvasAspect", canvasBrushShapeScaleX / canvasBrushShapeScaleY)
    program.bindFloat("brushSize", size)
    program.bindFloat("brushAlpha", alpha)
    program.bindFloat2("resolution", brushTexture.width.toFloat(), brushTexture.height.toFloat())

    GLState.setBlend(true, true)
  }

  object Shaders {
    /**
     * Maps the -1..1 quad to shape coordinates 0..1, and flips Y for canvas and mask coordinates.
     */
    const val VERTEX_SHADER = "#version 100\n\nprecision mediump float;\n\nattribute vec4 position;\n\nuniform highp mat4 brushPointTransform;\n\nvarying highp vec2 v_brushTextureCoordinate;\nvarying highp vec2 v_canvasTextureCoordinate;\n\n#ifdef USES_TEXTURE\nuniform highp vec2 textureScale;\nvarying highp vec2 v_textureTextureCoordinate;\n#endif\n\nvoid main()\n{\n    gl_Position = brushPointTransform * position;\n    v_brushTextureCoordinate = position.xy * 0.5 + 0.5;\n    v_canvasTextureCoordinate = gl_Position.xy * vec2(1.0, -1.0) * 0.5 + 0.5;\n    // TODO can we flip the mask texture so we don't have to do it here?\n    // v_canvasTextureCoordinate = gl_Position.xy * 0.5 + 0.5;\n\n    #ifdef USES_TEXTURE\n    v_textureTextureCoordinate = textureScale * v_canvasTextureCoordinate;\n    #endif\n}"

    /**
     * Output is shape × colour × mask alpha × pressure, and also times the texture's red channel
     * with USES_TEXTURE. With USES_CANVAS_SAMPLE it mixes in the canvas sample by dilution.
     */
    const val FRAGMENT_SHADER = "#version 100\n#extension GL_OES_EGL_image_external : require\n\nprecision mediump float;\n\n#ifdef EXTERNAL_MASK\nuniform samplerExternalOES mask_texture;\n#else\nuniform sampler2D mask_texture;\n#endif\nuniform sampler2D shape_texture;\n\nvarying highp vec2 v_brushTextureCoordinate;\nvarying highp vec2 v_canvasTextureCoordinate;\n\nuniform mediump vec4 brush_color;\nuniform highp float pressure;\n\n#ifdef USES_TEXTURE\nuniform sampler2D texture_texture;\nvarying highp vec2 v_textureTextureCoordinate;\n#endif\n\n#ifdef USES_CANVAS_SAMPLE\nuniform sampler2D canvas_sample_texture;\nuniform highp float dilution;\n#endif\n\nvoid main() {\n    mediump vec4 maskTexelColor = texture2D(mask_texture, v_canvasTextureCoordinate);\n    mediump vec4 shapeTexelColor = texture2D(shape_texture, v_brushTextureCoordinate);\n    highp float alpha = maskTexelColor.a * pressure;\n\n#ifdef USES_CANVAS_SAMPLE\n    alpha = clamp(alpha, 0.0, 1.0);\n    \n    mediump vec4 canvasSampleTexelColor = texture2D(canvas_sample_texture, v_brushTextureCoordinate);\n\n    // clamp so the color never gets brightened.\n    // brush_color.a is affected by opacity slider\n    // smudges where brush shape has alpha\n    gl_FragColor = canvasSampleTexelColor * clamp(brush_color.a * alpha * shapeTexelColor, 0.0, 1.0);\n\n    gl_FragColor = mix(brush_color * shapeTexelColor * alpha, gl_FragColor, dilution);\n\n    #ifdef USES_TEXTURE\n    \n        mediump vec4 textureTexelColor = texture2D(texture_texture, v_textureTextureCoordinate);\n        alpha = alpha * textureTexelColor.r;\n        gl_FragColor = gl_FragColor * alpha;\n    \n    #endif // USES_TEXTURE\n    \n#else // USES_CANVAS_SAMPLE\n\n\n    #ifdef USES_TEXTURE\n        mediump vec4 textureTexelColor = texture2D(texture_texture, v_textureTextureCoordinate);\n        alpha = alpha * textureTexelColor.r;\n    #endif // USES_TEXTURE\n\n    gl_FragColor = shapeTexelColor * brush_color * alpha;\n\n#endif // USES_CANVAS_SAMPLE\n}"

    object Uniforms {
      /**
       * Uniform names passed to both program wrappers, including some these shaders never declare.
       */
      val names = listOf(
          "brushPointTransform",
          "textureScale",
          "mask_texture",
          "shape_texture",
          "brush_color",
          "pressure",
          "texture_texture",
          "canvas_sample_texture",
          "dilution",
          "previous_render_texture",
          "render_pass",
          "resolution",
          "brushSize",
          "brushAlpha",
          "canvasAspect"
      )
    }
  }
}
