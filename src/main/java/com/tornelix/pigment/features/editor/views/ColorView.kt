/*
 * Draws a filled circle of the chosen color, centered in the padded area and sized to its shorter
 * side. Very light colors get a thin outline, and a small inner dot marks the view as selected.
 * setColor computes the color's brightness once, and onDraw uses it to pick the outline and the
 * dot's contrast.
 */
package com.tornelix.pigment.features.editor.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
  private val COLOR_BORDER = 0x44000000
  private val COLOR_DARK = 0x77000000
  private val COLOR_LIGHT = 0xFFFFFFFF.toInt()
  private val BRIGHTNESS_THRESHOLD = 0.8f

  private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
  }
  private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.STROKE
    color = COLOR_BORDER
  }
  private var brightness = 0f
  private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    color = COLOR_LIGHT
  }

  init {
    setColor(0xFFDDDDDD.toInt())
  }

  fun getColor(): Int {
    return backgroundPaint.color
  }

  override fun onDraw(canvas: Canvas) {
    val width = width - paddingLeft - paddingRight
    val height = height - paddingTop - paddingBottom
    val centerX = width / 2.0f + paddingLeft
    val centerY = height / 2.0f + paddingTop
    val radius = Math.min(width / 2f, height / 2f)
    canvas.drawCircle(centerX, centerY, radius, backgroundPaint)
    // Only fills brighter than the threshold get an outline, drawn one pixel inside the fill's
    // edge.
    if (brightness > BRIGHTNESS_THRESHOLD) {
      canvas.drawCircle(centerX, centerY, radius - 1, borderPaint)
    }
    if (isSelected) {
      canvas.drawCircle(centerX, centerY, radius / 3.0f, selectedPaint)
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthSize = MeasureSpec.getSize(widthMeasureSpec)
    val heightSize = MeasureSpec.getSize(heightMeasureSpec)
    // Both specs become EXACTLY at the smaller size, so an offer of 200x120 measures as 120x120.
    val minDimen = Math.min(widthSize, heightSize)
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(minDimen, MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(minDimen, MeasureSpec.EXACTLY))
  }

  fun setColor(color: Int) {
    backgroundPaint.color = color
    // Rec. 709 luma weights, divided by 255 to give 0..1. Pure yellow (255,255,0) gives about
    // 0.93, above 0.8, so it gets the dark dot.
    brightness = (0.2126f * Color.red(color) + 0.7152f * Color.green(color) + 0.0722f * Color.blue(
      color)) / 255
    if (brightness > BRIGHTNESS_THRESHOLD) {
      selectedPaint.color = COLOR_DARK
    } else {
      selectedPaint.color = COLOR_LIGHT
    }
    invalidate()
  }
}
