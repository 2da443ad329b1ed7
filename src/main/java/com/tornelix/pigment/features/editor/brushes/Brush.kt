package com.tornelix.pigment.features.editor.brushes

import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLES20
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.glCheckError
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.masker.MaskTexture
import com.ryanharter.android.gl.BitmapTexture
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program

/**
 * A brush that renders a texture where the user has drawn
 */
abstract class Brush {

  var name: String = ""
  var displayName: String = ""
  var icon = 0
  var premium = false
  var new = false
  var sample = 0

  /**
   * Set only by the base initialize(). An override that skips super.initialize() makes
   * setupProgram run initialize again on every call.
   */
  internal var initialized = false

  var supportsTaps = false
  var supportsUpdateMaskOnDrag = false
  /**
   * Transform modes the brush supports
   */
  var supportedTransformModes = arrayOf(TransformMode.MULTI)
  var supportedMaskModes = arrayOf(MaskType.AUTO, MaskType.NONE)

  /**
   * This brush can adjust size
   */
  var canAdjustSize = false

  // alpha value between 0 and 1
  open var alpha = 1F
  open var minAlpha = 0.05f

  open var size = 1F
  open var minSize = 0.05f

  /**
   * This brush can adjust alpha
   */
  open var canAdjustAlpha = false

  open var clearsIntermediateStrokes = false

  /**
   * How much alpha should be applied to the brush strokes when flattening them to the canvas.
   */
  open val strokeFlattenAlpha = 1f

  open var drawsIntermediateStrokes = true

  abstract val brushType: Type

  open var canvasBrushShapeScaleX = 1f
  open var canvasBrushShapeScaleY = 1f

  /**
   * Image used to create the canvas texture, if any
   */
  var canvasImage: (() -> Bitmap)? = null
  open var useSampleColorOverlay = true
  open var textureScale = 1f
  var fragmentShaderSource: () -> String = { "" }

  internal var canvasProgramLoader: ProgramLoader = DefaultCanvasProgramLoader(false)
  internal var flattenProgramLoader: ProgramLoader = DefaultCanvasProgramLoader(true)

  private var _canvasTexture: BitmapTexture? = null
  val canvasTexture: BitmapTexture?
    get() {
      // Built lazily from canvasImage on first access and then cached. Stays null while no
      // canvasImage is set.
      var texture = _canvasTexture
      if (texture != null || canvasImage == null) return texture
      texture = BitmapTexture(canvasImage!!.invoke(), false)
      _canvasTexture = texture
      return texture
    }

  open fun initialize() {
    initialized = true
  }

  open val canvasProgram: Program get() = canvasProgramLoader.loadProgram()

  open val flattenProgram: Program get() = flattenProgramLoader.loadProgram()

  open fun setupCanvasProgram(): Program {
    val program = canvasProgram
    program.use()
    return program
  }

  open fun setupFlattenProgram(point: BrushPoint): Program {
    val flattenProgram = this.flattenProgram
    flattenProgram.use()
    val color = point.color
    val colorUniform = flattenProgram.uniformLocation("brush_color")
    // uniformLocation gives -1 when the flatten shader has no active brush_color, so such shaders
    // are skipped instead of triggering a GL error.
    if (colorUniform >= 0) {
      GLES20.glUniform4f(colorUniform, color.x, color.y, color.z, color.w)
    }
    glCheckError { "flattenProgram.bind(brush_color)" }
    return flattenProgram
  }

  /**
   * Sets up the brush, initializing it on first use
   */
  open fun setupProgram(settings: BrushStrokeSettings) {
    // Initialization is deferred to the first stroke setup rather than done in the constructor.
    if (!initialized) initialize()
  }

  /**
   * Registers a callback that releases the canvas texture when the GL state is reset
   */
  init {
    // Each brush instance registers its own listener. Dropping the texture makes the getter
    // rebuild it in the new GL context.
    GLState.addResetListener {
      _canvasTexture?.destroy()
      _canvasTexture = null
    }
  }

  /**
   * Returns the area written to during rendering, relative to the canvas coordinate space.
   */
  open fun brushPath(
    settings: BrushStrokeSettings,
    from: BrushPoint,
    to: BrushPoint
  ): RectF = RectF()

  /**
   * The defaults return an empty rect, meaning no dirty area unless a subclass overrides them.
   */
  open fun brushPoint(settings: BrushStrokeSettings, point: BrushPoint): RectF = RectF()

  data class BrushStrokeSettings(
    val canvasBounds: RectF,
    val mask: MaskTexture,
    val sampleCallback: (Program, FloatArray) -> Unit,
    val useStrokeLayer: Boolean
  )

  /**
   * The kind of tool a brush is
   */
  enum class Type {
    FILL, BRUSH, ERASER
  }
}
