/*
 * Forwards a float to one of the view's optional listeners, chosen by construction id: 0 for brush
 * opacity, 1 for brush size.
 */
package com.tornelix.pigment.features.editor.tools


public final class ToolViewBrushSizeCallback public constructor(private val id: Int, private val view: ToolView) : Any(), Function1<Float, Unit> {
    public override fun invoke(value: Float): Unit {
        when(id) {
            0 -> view.onBrushOpacityChanged?.invoke(value)
            1 -> view.onBrushSizeChanged?.invoke(value)
            else -> throw NullPointerException()
        }
    }
}
