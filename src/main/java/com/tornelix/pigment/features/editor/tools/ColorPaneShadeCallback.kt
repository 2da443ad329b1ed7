/*
 * Receives a shade value and passes it to the pane's optional onShadeChanged listener; the
 * construction id decides whether the pane's own shade is updated too.
 */
package com.tornelix.pigment.features.editor.tools


public final class ColorPaneShadeCallback public constructor(private val id: Int, private val pane: ColorPane) : Any(), Function1<Int, Unit> {
    public override fun invoke(shade: Int): Unit {
        when(id) {
            0 -> {
                // Id 0 stores the shade before notifying, so the listener sees the pane already
                // updated; id 1 only notifies.
                pane.shade = shade
                pane.onShadeChanged?.invoke(shade)
            }
            1 -> pane.onShadeChanged?.invoke(shade)
            else -> throw NullPointerException()
        }
    }
}
