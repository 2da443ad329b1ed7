/*
 * Draws a circle filled with the current color, centred in the padded area, and onMeasure keeps
 * the view square. Setting color stores it in the fill paint and caches its luminance. Above 0.8
 * the view draws a thin outline and a dark selection dot; otherwise the dot is light and there is
 * no outline. The dot is drawn only while the view is selected.
 */
package com.tornelix.pigment.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class ColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val brightnessThreshold: Float = 0.8f
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colorBorder = 0x44000000
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val colorDark = 0x77000000
    private val colorLight = 0xffffffff.toInt()
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Cached by the color setter so onDraw reads it without recomputing.
     */
    private var brightness: Float = 0.toFloat()

    // Relative luminance of the color, in the range 0..1.
    private fun getBrightness(color: Int): Float {
        val r = Color.red(color) * 0.2126f
        val g = Color.green(color) * 0.7152f
        val b = Color.blue(color) * 0.0722f
        return (r + g + b) / 255f
    }

    init {
        backgroundPaint.style = Paint.Style.FILL
        borderPaint.style = Paint.Style.STROKE
        borderPaint.color = colorBorder
        selectedPaint.style = Paint.Style.FILL
        selectedPaint.color = colorLight
        // Runs last so the color setter finds the paints already created and styled; it replaces
        // the dot color set just above.
        reset()
    }

    var color: Int
        get() = backgroundPaint.color
        set(color) {
            backgroundPaint.color = color
            brightness = getBrightness(color)
            // Pure white gives 1.0 and takes the dark dot, while pure red gives 0.2126 and keeps
            // the light one.
            if (brightness > brightnessThreshold) {
                selectedPaint.color = colorDark
            } else {
                selectedPaint.color = colorLight
            }
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        val width = (width - paddingLeft - paddingRight).toFloat()
        val height = (height - paddingTop - paddingBottom).toFloat()
        val cx = width / 2 + paddingLeft
        val cy = height / 2 + paddingTop
        // The smaller half-side is used, so the circle fits a padded area that is not square.
        val radius = Math.min(width / 2, height / 2)
        canvas.drawCircle(cx, cy, radius, backgroundPaint)
        if (brightness > brightnessThreshold) {
            // Pulled in one pixel so the outline sits on the fill's edge; it keeps very light
            // colors visible on light backgrounds.
            canvas.drawCircle(cx, cy, radius - 1, borderPaint)
        }
        if (isSelected) {
            canvas.drawCircle(cx, cy, radius / 3, selectedPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the spec sizes are compared and their modes are ignored; the smaller one becomes
        // both exact dimensions.
        val size = Math.min(
                MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec)
        )
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        )
    }

    fun reset() {
        color = 0xffdddddd.toInt()
    }

}
