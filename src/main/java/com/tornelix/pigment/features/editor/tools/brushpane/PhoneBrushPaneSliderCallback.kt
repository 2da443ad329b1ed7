/*
 * Slider callback that forwards the new value to the pane's optional opacity listener for id 0 or
 * size listener for id 1; the slider and fromUser arguments are unused, so programmatic changes
 * notify too.
 */
package com.tornelix.pigment.features.editor.tools.brushpane

import com.tornelix.pigment.features.editor.views.SliderView

public final class PhoneBrushPaneSliderCallback public constructor(private val id: Int, private val pane: PhoneBrushPane) : Any(), Function3<SliderView, Float, Boolean, Unit> {
    public override fun invoke(view: SliderView, value: Float, fromUser: Boolean): Unit {
        when(id) {
            0 -> pane.onOpacityChanged?.invoke(value)
            1 -> pane.onSizeChanged?.invoke(value)
            else -> throw NullPointerException()
        }
    }
}
