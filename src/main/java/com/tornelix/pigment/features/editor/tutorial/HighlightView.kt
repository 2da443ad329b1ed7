/*
 * Draws a pulsing circular outline over a target view, and fills its parent so it can paint
 * anywhere inside it. Setting targetView hooks a layout listener that records the target's window
 * position and size and rebuilds a circle path in the target's own coordinates. onLayout records
 * this view's window position. Each animator frame stores a fraction that onDraw uses to shift the
 * path by the difference of the two positions, scale it about the target's centre and fade it out.
 */
package com.tornelix.pigment.features.editor.tutorial

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.withSave
import com.tornelix.pigment.R
import kotlin.math.max

class HighlightView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 6 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.tutorial_highlight_color)
    }

    private val path = Path()
    /**
     * Runs from 0 to 1 every 1000 ms and restarts at 0 each time; every frame stores the fraction
     * and requests a redraw on the next animation frame.
     */
    internal val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        duration = 1000
        addUpdateListener {
            this@HighlightView.animatedValue = animatedFraction
            postInvalidateOnAnimation()
        }
    }

    private var animatedValue: Float = 0f

    private var targetWidth = 0
    private var targetHeight = 0
    private val locationInWindow = IntArray(2)
    private val targetViewLocation = IntArray(2)

    /**
     * Moves the layout listener from the old target to the new one, then runs it once with the
     * current bounds so the path and size are ready before the target's next layout.
     */
    var targetView: View? = null
        set(value) {
            field?.removeOnLayoutChangeListener(targetViewLayoutChangeListener)
            field = value

            if (value != null) {
                value.addOnLayoutChangeListener(targetViewLayoutChangeListener)
                targetViewLayoutChangeListener.onLayoutChange(
                        value,
                        value.left,
                        value.top,
                        value.right,
                        value.bottom,
                        0,
                        0,
                        0,
                        0
                )
            }
        }

    private val targetViewLayoutChangeListener = object : OnLayoutChangeListener {
        override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
        ) {
            v.getLocationInWindow(targetViewLocation)
            targetWidth = right - left
            targetHeight = bottom - top
            path.reset()
            // The circle is centred on the target with a radius of half its larger side, so a 100
            // by 40 target gets radius 50.
            path.addCircle(
                    targetWidth / 2f,
                    targetHeight / 2f,
                    Math.max(targetWidth, targetHeight) / 2f,
                    Path.Direction.CW
            )
            invalidate()
        }
    }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.withSave {
            // Scale grows from 1 to 3 over each cycle. Alpha stays full for the first half and
            // then falls linearly to 0, so at 0.75 the circle is 2.5 times its size at alpha 127.
            val scale = 1f + (animatedValue * 2f)

            val centerX = targetViewLocation[0] - locationInWindow[0]
            val centerY = targetViewLocation[1] - locationInWindow[1]

            // Shifting by half the growth in size keeps the scaled circle centred on the target:
            // width 100 at scale 2 gives x equal to the target's left minus 50.
            val x = centerX + (targetWidth - targetWidth * scale) / 2f
            val y = centerY + (targetHeight - targetHeight * scale) / 2f

            translate(x, y)
            scale(scale, scale)

            paint.alpha = ((1.0 - max(0f, (animatedValue * 2) - 1f)) * 255).toInt()

            drawPath(path, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // update our location in the window
        getLocationInWindow(locationInWindow)
    }
}
