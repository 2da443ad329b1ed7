/*
 * setColors supplies the palette, and onDraw splits the padded width into equal cells with one
 * circle per colour. onTouchEvent maps the x of a finger lift back to a cell index using the same
 * cellWidth, so hit testing matches what is drawn. The selection is stored as an index rather than
 * a colour. The listener fires only for taps, not for setSelectedPosition calls.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * A row of round swatches, one per palette colour; tapping a swatch selects it and reports its
 * colour. selectedColor is -1 while no swatch is selected.
 */
class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : View(context, attrs, defStyleAttr) {

  private var swatches = IntArray(0)
  private var selectedPosition = -1
  private var onColorSelected: (Int) -> Unit = {}

  private val swatchPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
  private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = 0x44000000
  }
  private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

  val colors: IntArray
    get() = swatches

  val selectedColor: Int
    get() = if (selectedPosition in swatches.indices) swatches[selectedPosition] else -1

  init {
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
  }

  fun setColors(colors: IntArray) {
    swatches = colors
    // Only the index is checked: shrinking the palette drops a selection past its new end, while a
    // kept index may now point at a different colour.
    if (selectedPosition !in colors.indices) {
      selectedPosition = -1
    }
    invalidate()
  }

  /**
   * A position outside the colours clears the selection.
   */
  fun setSelectedPosition(position: Int) {
    selectedPosition = if (position in swatches.indices) position else -1
    invalidate()
  }

  fun setOnColorSelected(listener: (Int) -> Unit) {
    onColorSelected = listener
  }

  /**
   * Width of one swatch inside the padding. For example, a 300 px view with 10 px padding on each
   * side and 4 colours gives 70 px cells. An empty palette gives 0, and both callers return early
   * before using it.
   */
  private fun cellWidth(): Float =
    if (swatches.isEmpty()) 0f else (width - paddingLeft - paddingRight).toFloat() / swatches.size

  override fun onDraw(canvas: Canvas) {
    if (swatches.isEmpty()) return
    val cell = cellWidth()
    val height = (height - paddingTop - paddingBottom).toFloat()
    // Circles take 80% of the smaller of cell width and content height, so neighbouring swatches
    // never touch.
    val radius = Math.min(cell, height) / 2f * 0.8f
    val centerY = paddingTop + height / 2f
    swatches.forEachIndexed { index, color ->
      val centerX = paddingLeft + cell * index + cell / 2f
      swatchPaint.color = color
      canvas.drawCircle(centerX, centerY, radius, swatchPaint)
      // Relative luminance with the Rec. 709 weights, scaled to 0..1. Pure white gives 1.0, and
      // pure yellow (255, 255, 0) gives about 0.93.
      val brightness = (0.2126f * Color.red(color) + 0.7152f * Color.green(color) + 0.0722f * Color.blue(color)) / 255
      // Very light swatches get a faint outline, and their selection dot is translucent black
      // instead of white, so both stay visible.
      if (brightness > 0.8f) {
        canvas.drawCircle(centerX, centerY, radius - 1, borderPaint)
      }
      if (index == selectedPosition) {
        selectedPaint.color = if (brightness > 0.8f) 0x77000000 else Color.WHITE
        canvas.drawCircle(centerX, centerY, radius / 3f, selectedPaint)
      }
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    if (swatches.isEmpty()) return false
    when (event.actionMasked) {
      // Claiming the down event is what makes the view receive the matching up event.
      MotionEvent.ACTION_DOWN -> return true
      MotionEvent.ACTION_UP -> {
        // The padded x divided by the cell width, truncated. In the 70 px example, x = 185 gives
        // (185 - 10) / 70 = 2.5, so index 2. A lift in the right padding gives an index past the
        // end, which is ignored but still consumed.
        val position = ((event.x - paddingLeft) / cellWidth()).toInt()
        if (position in swatches.indices) {
          // The selection is updated before the listener runs, so a listener reading selectedColor
          // sees the new colour.
          setSelectedPosition(position)
          onColorSelected(swatches[position])
          performClick()
        }
        return true
      }
    }
    return super.onTouchEvent(event)
  }

  /**
   * Called after each accepted tap, so accessibility services see a click.
   */
  override fun performClick(): Boolean = super.performClick()
}
