/*
 * Draws an icon with one line of white text to its right, as a single Drawable whose size covers
 * both. Setting text measures it into textBounds. A layout listener on the container sizes the
 * icon to half the container's measured height, then resets this drawable's bounds to the combined
 * intrinsic size. draw paints the icon at its bounds and the text after the icon plus padding.
 * Alpha and colour filter go to both the icon and the text paint.
 */
package com.tornelix.pigment.features.upsell

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.view.View
import com.tornelix.pigment.R

class TextImageDrawable(context: Context,
                        container: View,
                        @DrawableRes drawableId: Int) : Drawable() {

    /**
     * Gap between icon and text: 4 dp in pixels, e.g. 8 px at density 2.
     */
    private val padding: Int
    /**
     * The !! throws if getDrawable returns null for this id.
     */
    private val drawable = ContextCompat.getDrawable(context, drawableId)!!
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()

    // Once the layout listener has sized the icon, its bounds give its size; before that, its
    // intrinsic size does.
    private val iconWidth get() = if (drawable.bounds.isEmpty) drawable.intrinsicWidth else drawable.bounds.width()
    private val iconHeight get() = if (drawable.bounds.isEmpty) drawable.intrinsicHeight else drawable.bounds.height()

    var text = ""
        set(value) {
            field = value
            // The initial empty string does not pass through this setter, so textBounds stays
            // empty until text is first assigned.
            textPaint.getTextBounds(value, 0, value.length, textBounds)
        }

    init {
        padding = (4 * context.resources.displayMetrics.density).toInt()

        container.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            drawable.setBounds(0, 0, container.measuredHeight / 2, container.measuredHeight / 2)
            // Runs after the icon is resized, so the intrinsic size uses the new icon size; e.g. a
            // 48 px container gives a 24 px square icon.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.WHITE
        textPaint.textSize = context.resources.getDimensionPixelSize(R.dimen.caption1).toFloat()
    }

    override fun draw(canvas: Canvas?) {
        drawable.draw(canvas)

        val bitmapWidth = iconWidth
        // Half the height left over by the text; e.g. a 24 px icon with 16 px text gives 4.
        val verticalPadding = (intrinsicHeight - textBounds.height()) / 2

        // The baseline sits verticalPadding above the bottom; e.g. 24 − 4 = 20.
        canvas?.drawText(text, (bitmapWidth + padding).toFloat(),
                (intrinsicHeight - verticalPadding).toFloat(), textPaint)
    }

    override fun getIntrinsicWidth(): Int {
        return iconWidth + padding + textBounds.width()
    }

    override fun getIntrinsicHeight(): Int {
        // The taller of icon and text sets the height.
        return Math.max(iconHeight, textBounds.height())
    }

    override fun setAlpha(alpha: Int) {
        drawable.alpha = alpha
        textPaint.alpha = alpha
    }

    override fun getOpacity(): Int {
        // Opacity comes from the icon alone; the text paint is not considered.
        return drawable.opacity
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        drawable.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
    }
}
