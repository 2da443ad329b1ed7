/*
 * Erases by handing each point to one of two inner brushes: a fill brush for taps and a paint
 * brush for everything else, with every point's color replaced by opaque white. brushForPoint
 * picks the delegate from the point's phase and reruns that delegate's setupProgram when
 * setupProgram or a GL reset has flagged needsSetup, or when the delegate changes. The program
 * getters and setup methods forward to the current delegate and fall back to the base brush while
 * none is chosen.
 */
package com.tornelix.pigment.features.editor.brushes

import android.content.Context
import android.graphics.RectF

import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.MaskType
import com.tornelix.pigment.features.editor.TransformMode
import com.tornelix.pigment.features.editor.math.Float4
import com.tornelix.pigment.features.editor.util.RectFUtils
import com.tornelix.pigment.masker.MaskTexture
import com.ryanharter.android.gl.GLState
import com.ryanharter.android.gl.Program

class EraserBrush(context: Context) : Brush() {

  companion object {
    /**
     * Points are copied with this color before delegation, so the delegates draw white whatever
     * color the user selected.
     */
    private val whiteColor = Float4(1f, 1f, 1f, 1f)
  }

  /**
   * Set by setupProgram and by GL resets, and cleared once brushForPoint has set up a delegate.
   */
  private var needsSetup = true
  /**
   * Records which delegate was last set up, so switching between taps and strokes sets up the
   * other one again.
   */
  private var lastSetupBrush = Type.ERASER
  private var mask: MaskTexture? = null
  private var currentBrushType = Type.ERASER

  /**
   * Fill delegate used only for tapped points.
   */
  private val fillingBrush = FillBrush {
    this.name = "eraser.fill"
    this.size = 1f
    this.drawsIntermediateStrokes = false
  }
  /**
   * Paint delegate used for every non-tap point; the eraser's size and alpha read and write this
   * brush.
   */
  private val brushingBrush = PaintBrush {
    this.brushType = Type.BRUSH
    this.name = "eraser.brush"
    this.brushImage = { context.imageAsset("brushes/eraser.png") }
    this.size = 1f
    this.minSize = 0.005f
    this.relativeSize = 0.2f
    this.spacing = 1f / 128f
    this.alpha = 1f
    this.strokeAlpha = 1f
    this.baseFlowAlpha = .20f
    this.pressureAlphaEffect = 1.0f
    this.pressureScaleEffect = 0.5f
  }

  override var brushType: Type = Type.ERASER

  /**
   * Only the paint delegate is affected, so fill taps keep their own size.
   */
  override var alpha: Float
    get() = brushingBrush.alpha
    set(value) {
      brushingBrush.alpha = value
    }
  override var size: Float
    get() = brushingBrush.size
    set(value) {
      brushingBrush.size = value
    }

  init {
    name = "eraser"
    displayName = context.getString(R.string.brush_name_eraser)
    icon = R.drawable.ic_brush_erase
    sample = R.drawable.sample_eraser
    supportedTransformModes = arrayOf(TransformMode.MULTI)
    supportedMaskModes = arrayOf(MaskType.AUTO, MaskType.NONE)
    canAdjustAlpha = true
    canAdjustSize = true
    brushingBrush.size = 1f
    brushingBrush.alpha = 1f
    supportsTaps = true

    // The next brushForPoint call will rerun the chosen delegate's setupProgram.
    GLState.addResetListener {
      needsSetup = true
    }
  }

  /**
   * Marks the delegates initialized directly rather than calling their initialize methods.
   */
  override fun initialize() {
    initialized = true
    fillingBrush.initialized = true
    brushingBrush.initialized = true
  }

  override fun setupProgram(settings: BrushStrokeSettings) {
    super.setupProgram(settings)
    // No delegate is set up here because the choice depends on each point's phase.
    needsSetup = true
    mask = settings.mask
  }

  // Taps erase with the fill brush, everything else with the paint brush.
  fun brushForPoint(settings: BrushStrokeSettings, point: BrushPoint): Brush? {
    currentBrushType = if (point.phase == BrushPhase.TAPPED) Type.FILL else Type.BRUSH
    // For example, a stroke point after a tap has lastSetupBrush FILL and currentBrushType BRUSH,
    // so the paint delegate is set up; later stroke points skip this block.
    if (needsSetup || lastSetupBrush != currentBrushType) {
      needsSetup = false
      lastSetupBrush = currentBrushType
      when (currentBrushType) {
        Type.FILL -> {
          fillingBrush.setupProgram(settings)
        }
        Type.BRUSH -> {
          brushingBrush.setupProgram(settings)
        }
        else -> Unit
      }
    }
    return currentBrush
  }

  override fun brushPath(settings: BrushStrokeSettings, from: BrushPoint, to: BrushPoint): RectF {
    // The delegate is chosen from the phase of the destination point, and an empty rect is
    // returned if there is no delegate.
    return brushForPoint(settings, to)?.brushPath(settings, from.copy(color = whiteColor), to.copy(color = whiteColor))
        ?: RectFUtils.EmptyRectF
  }

  override fun brushPoint(settings: BrushStrokeSettings, point: BrushPoint): RectF {
    return brushForPoint(settings, point)?.brushPoint(settings, point.copy(color = whiteColor))
        ?: RectFUtils.EmptyRectF
  }

  /**
   * Until the first point is routed, currentBrushType is still ERASER, so the base brush's
   * programs are used.
   */
  override val flattenProgram: Program get() = currentBrush?.flattenProgram ?: super.flattenProgram
  override val canvasProgram: Program get() = currentBrush?.canvasProgram ?: super.canvasProgram
  override fun setupFlattenProgram(point: BrushPoint): Program = currentBrush?.setupFlattenProgram(point.copy(color = whiteColor))
      ?: super.setupFlattenProgram(point.copy(color = whiteColor))

  override fun setupCanvasProgram(): Program = currentBrush?.setupCanvasProgram()
      ?: super.setupCanvasProgram()

  /**
   * Returns null only for types other than FILL and BRUSH, which means before brushForPoint has
   * run.
   */
  val currentBrush: Brush?
    get() = when (currentBrushType) {
      Type.FILL -> fillingBrush
      Type.BRUSH -> brushingBrush
      else -> null
    }

}
