/*
 * Provides a horizontally scrolling scale that maps its scroll offset to a value from 0 to 100 and
 * publishes that value through LiveData. An inner HorizontalScrollView hosts a ContentView that is
 * measured at twice the outer width, so the scroll range runs from 0 to the outer width. A value
 * written by the caller is turned into a scroll position. A user scroll is turned back into a
 * value. A fixed gradient drawable is painted over the scroller after the children draw, and
 * SavedState carries the value across state restoration.
 */
package com.tornelix.pigment.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tornelix.pigment.R
import java.util.Collections

/**
 * A container combining a horizontal scroll view with a gradient overlay and a content view
 * drawing the bars of the scale.
 */
class FineAdjustmentView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val scrollView = object : HorizontalScrollView(context, attrs, 0) {

        // Updated on every scroll change, including scrolls caused by setting value.
        val valueMutableLiveData = MutableLiveData<Int>()

        // Holds the value that was set, before the deferred scroll happens, so the getter returns
        // it at once.
        private var internalValue = 50
        // Holds scroll updates that were asked for while the width was still 0; they are replayed
        // on the next layout.
        private val postLayoutTasks: MutableList<() -> Unit> = Collections.synchronizedList(mutableListOf<() -> Unit>())

        /**
         * The current value (0-100) of the view.
         */
        var value: Int
            get() = internalValue
            set(value) {
                internalValue = value
                // Wait for the scroll view to be laid out before updating the scroll position.
                postOnAnimation {
                    updateScrollPosition(value)
                }
            }

        // Maps the value linearly onto the scroll range. For example, with a width of 400, a value
        // of 25 scrolls to x = 100, and a value of 100 scrolls to the full scroll range of 400.
        private fun updateScrollPosition(value: Int) {
            val width = width
            if (width == 0) {
                postLayoutTasks.add {
                    updateScrollPosition(value)
                }
            } else {
                val left = (value / 100.0f * width).toInt()
                scrollTo(left, 0)
            }
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)
            // Takes a copy and clears the list before running the tasks, so a task that queues
            // itself again (because the width is still 0) waits for a later layout instead of
            // being run in this loop.
            val tasks = postLayoutTasks.toList()
            postLayoutTasks.clear()
            tasks.forEach { task ->
                task()
            }
        }

        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)

            // Reverses updateScrollPosition. For example, l = 100 with a width of 400 gives 25.
            internalValue = (l / width.toFloat() * 100).toInt()
            valueMutableLiveData.value = value
        }
    }
    private val contentView = ContentView(context, attrs, 0)
    private val overlayDrawable = PaintDrawable()

    /**
     * The current value (0-100) of the view.
     */
    var value: Int
        get() = scrollView.value
        set(value) {
            scrollView.value = value
        }

    /**
     * A live-data version of [FineAdjustmentView.value].
     */
    val valueLiveData: LiveData<Int>
        get() = scrollView.valueMutableLiveData

    init {
        // ViewGroups skip draw() by default. Without this call, the overlay in draw() would never
        // be painted.
        setWillNotDraw(false)

        contentView.id = View.generateViewId()
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        scrollView.id = View.generateViewId()
        scrollView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        scrollView.isFillViewport = true
        scrollView.addView(contentView)

        addView(scrollView)

        val windowBackground = ContextCompat.getColor(context, R.color.window_background)
        val r = Color.red(windowBackground)
        val g = Color.green(windowBackground)
        val b = Color.blue(windowBackground)
        // The colour is opaque at both edges and transparent in the middle, so the bars fade out
        // toward the sides.
        val gradientColors = intArrayOf(Color.argb(255, r, g, b), Color.argb(0, r, g, b), Color.argb(255, r, g, b))

        overlayDrawable.shape = RectShape()
        overlayDrawable.shaderFactory = object : ShapeDrawable.ShaderFactory() {
            // Called with the drawable's bounds, so the gradient always spans the full measured
            // width.
            override fun resize(width: Int, height: Int): Shader {
                return LinearGradient(0f, 0f, width.toFloat(), 0f, gradientColors, floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
            }
        }
    }

    override fun draw(canvas: Canvas?) {
        // The children draw first, so the overlay lands on top of the bars.
        super.draw(canvas)
        if (canvas != null) {
            overlayDrawable.draw(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the overlay the same size as this view.
        overlayDrawable.setBounds(0, 0, measuredWidth, measuredHeight)
        // Set the content view to be twice as wide as this view.
        contentView.measure(MeasureSpec.makeMeasureSpec(measuredWidth * 2, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        state as SavedState
        super.onRestoreInstanceState(state.superState)
        // Goes through the setter, so the restored value also schedules a matching scroll.
        value = state.value
    }

    override fun onSaveInstanceState(): Parcelable {
        val savedState = SavedState(super.onSaveInstanceState())
        savedState.value = value
        return savedState
    }

    class ContentView(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : View(context, attrs, defStyle) {

        val barWidth = context.resources.getDimensionPixelSize(R.dimen.padding_super_tiny)
        val barPaint = Paint()
        val barRect = Rect()

        init {
            barPaint.style = Paint.Style.FILL
            barPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
        }

        /**
         * Spreads 17 bars, with 16 gaps, across the middle half of the content, from width/4 to
         * 3·width/4. The content is twice the viewport width, so at scroll 0 the first bar sits at
         * the viewport centre, and at full scroll the last bar ends there. For example, with a
         * width of 800 and a barWidth of 4, the gap is (400 − 68) / 16 = 20 after integer
         * division. The last bar then spans 584 to 588, so the rounding leaves a few pixels short
         * of 600.
         */
        override fun onDraw(canvas: Canvas?) {
            val endPadding = width / 2
            val startPadding = endPadding / 2
            val numberOfBars = 17
            val spaceBetweenBars = (endPadding - (numberOfBars * barWidth)) / (numberOfBars - 1)

            for (i in 0 until numberOfBars) {
                val left = startPadding + i * barWidth + i * spaceBetweenBars
                barRect.set(left, 0, left + barWidth, height)
                canvas?.drawRect(barRect, barPaint)
            }
        }
    }

    class SavedState : BaseSavedState {
        var value: Int = 0

        constructor(superState: Parcelable?) : super(superState)

        /**
         * Reads the fields in the same order that writeToParcel writes them: the superclass state
         * first, then value.
         */
        constructor(source: Parcel) : super(source) {
            value = source.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(value)
        }

        override fun toString(): String {
            return "FineAdjustmentView.SavedState(value=$value)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState = SavedState(parcel)
                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }
}
