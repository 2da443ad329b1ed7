/*
 * A seek bar that turns a horizontal or vertical touch position into integer progress and maps
 * that progress to a float between min and max through a power curve. onTouchEvent starts a drag
 * only after the finger moves past the touch slop along the slider's axis, then passes each
 * position to trackTouchEvent, which sets progress; a release without a drag seeks to the tapped
 * spot. Bounds are stored as roots and converted with the exponent in effect when they are set, so
 * changing exponent later changes what minValue and maxValue return. Listeners added through
 * setOnSliderViewValueChangeListener receive this mapped value instead of raw progress.
 */
package com.tornelix.pigment.features.editor.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.tornelix.pigment.features.editor.R
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * A seek bar that has:
 *
 * 1. A configurable orientation (vertical OR horizontal)
 * 2. A slightly hacky way to set a min/max value and be able to get a normalized 0-1 value.
 * */

class SliderView constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
) : AppCompatSeekBar(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Density-scaled distance a finger must travel along the axis before a press becomes a drag.
     */
    private val scaledTouchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Axis position at ACTION_DOWN, compared with later moves to detect the slop crossing.
     */
    private var touchDownPos = 0f
    /**
     * Set from the slop crossing until up or cancel; while set, every move updates progress.
     */
    private var isDragging = false

    /** 0 is horizontal, anything else is vertical. */
    val orientation: Int

    /** x^exponent */
    var exponent = 1f
    /**
     * Bounds held as exponent roots: _minValue maps to progress 0 and _maxValue to progress max.
     */
    private var _minValue = 0f
    private var _maxValue = 1f

    init {
        with(context.theme.obtainStyledAttributes(attrs, R.styleable.SliderView, 0, 0)) {
            try {
                // Reads the first SliderView styleable attribute, defaulting to 0 (horizontal); it
                // cannot change after construction.
                orientation = getInt(0, 0)
            } finally {
                // Recycling in finally returns the TypedArray even if reading throws.
                recycle()
            }
        }
    }

    var minValue: Float
        get() = _minValue.pow(exponent)
        set(value) {
            // Example: with exponent 2, setting 100 stores 10, and the getter squares it back to
            // 100.
            _minValue = value.pow(1 / exponent)
        }

    var maxValue: Float
        get() = _maxValue.pow(exponent)
        set(value) {
            _maxValue = value.pow(1 / exponent)
        }

    /**
     * For example if the min/max values are 100/300, then a 0.0f progress will give a value of
     * 100, and a 1.0f progress will give a value of 300.
     */
    var value: Float
        get() {
            val range = _maxValue - _minValue
            // Interpolation happens in root space, so with exponent 2, bounds 100/300 and progress
            // at half of max, the result is ((10 + 17.32) / 2)² ≈ 186.6, not 200.
            return ((progress.toFloat() / max) * range + _minValue).pow(exponent)
        }
        set(value) {
            // Inverse of the getter; with exponent 1, bounds 100/300 and max 100, a value of 150
            // gives progress 25.
            progress = ((value.pow(1 / exponent) - _minValue) * max.toFloat() / (_maxValue - _minValue)).roundToInt()
        }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled slider consumes nothing, so the touch can reach other views.
        if (!isEnabled) return false

        val position = if (orientation == 0) event.x else event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchDownPos = position
            MotionEvent.ACTION_MOVE -> {
                when {
                    isDragging -> trackTouchEvent(event)
                    abs(position - touchDownPos) > scaledTouchSlop -> {
                        isPressed = true
                        isDragging = true
                        trackTouchEvent(event)
                        // Keeps parents such as scrolling containers from taking over the gesture
                        // mid-drag.
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                when {
                    isDragging -> {
                        trackTouchEvent(event)
                        isDragging = false
                        isPressed = false
                    }
                    else -> {
                        // Touch up when we never crossed the touch slop threshold should
                        // be interpreted as a tap-seek to that location.
                        isDragging = true
                        trackTouchEvent(event)
                        isDragging = false
                    }
                }
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    isPressed = false
                }
                invalidate()
            }
        }
        // Consuming every event keeps the rest of the gesture coming to this view after
        // ACTION_DOWN.
        return true
    }

    /**
     * Maps the touch to a 0–1 fraction of the track between paddings; e.g. width 200, paddings 10,
     * x 105 gives 95 / 180 ≈ 0.53, or progress 53 when max is 100.
     */
    fun trackTouchEvent(event: MotionEvent) {
        val eventX = event.x.roundToInt()
        val eventY = event.y.roundToInt()

        val size: Int
        val available: Int
        val paddingStart: Int
        val paddingSide: Int

        if (orientation == 0) {
            paddingStart = paddingLeft
            available = eventX
            paddingSide = paddingRight
            size = width
        } else {
            size = height
            available = height - eventY // Invert L->R to T->B
            // Vertical sliders measure from the bottom padding, so the bottom end is 0 and the top
            // is 1.
            paddingStart = paddingBottom
            paddingSide = paddingTop
        }

        val scale: Float = when {
            // Touches beyond either padded end clamp to the nearest end.
            available < paddingStart -> 0f
            available > size - paddingSide -> 1f
            else -> (available - paddingStart).toFloat() / (size - paddingStart - paddingSide)
        }

        progress = (scale * max).roundToInt()
    }

    /**
     * Passing null clears the listener; otherwise the lambda is wrapped to receive mapped values.
     */
    fun setOnSliderViewValueChangeListener(listener: ((view: SliderView, value: Float, fromUser: Boolean) -> Unit)?) {
        setOnSeekBarChangeListener(
                listener?.let { WrappedOnSeekBarChangeListener(this, it) }
        )
    }

    class WrappedOnSeekBarChangeListener(
            private val view: SliderView,
            private val delegate: (view: SliderView, value: Float, fromUser: Boolean) -> Unit
    ) : SeekBar.OnSeekBarChangeListener {

        /**
         * Reports view.value rather than the raw progress argument.
         */
        override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) =
                delegate(view, view.value, fromUser)

        override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

        override fun onStopTrackingTouch(bar: SeekBar) = Unit

    }
}
