package com.tornelix.pigment.features.editor.canvas

import android.graphics.RectF
import com.tornelix.pigment.features.editor.brushes.BrushPoint
import com.tornelix.pigment.features.editor.math.Float2
import com.tornelix.pigment.masker.MaskTexture
import com.ryanharter.android.gl.Program
import com.ryanharter.android.gl.WritableTexture

/**
 * The stroke layer: brushes draw the current stroke into this texture, which is the size of the
 * image. onFlatten merges it into the canvas tiles, taking this texture's name, the brush's
 * flatten program, its flatten alpha and the areas the stroke touched. The renderer keeps the
 * per-stroke state here between frames.
 */
class BrushingCanvas(
    width: Int,
    height: Int,
    val maskTexture: MaskTexture,
    val onFlatten: (Int, Program, Float, List<RectF>) -> Unit,
    val sampleCallback: (Program, FloatArray) -> Unit
) : WritableTexture(width, height) {

  /**
   * The canvas in GL coordinates.
   */
  val canvasBounds = RectF(-1f, -1f, 1f, 1f)

  /**
   * Points received since the last frame, drawn and cleared by the renderer.
   */
  val unbrushedPoints = mutableListOf<BrushPoint>()

  /**
   * Areas of the current stroke, in GL coordinates, to flatten when it ends.
   */
  val dirtyRects = mutableListOf<RectF>()

  var lastBrushPoint: BrushPoint? = null

  var currentStrokePreviousPosition: Float2? = null

  var currentStrokeAccumulatedDistance = 0f

  /**
   * The mask is owned by this canvas and destroyed with it.
   */
  override fun destroy() {
    maskTexture.destroy()
    super.destroy()
  }
}
