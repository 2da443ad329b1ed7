/*
 * Runs one of five tool-view actions, chosen by the id given at construction, each time it is
 * invoked with no arguments; any other id throws.
 */
package com.tornelix.pigment.features.editor.tools

import androidx.transition.TransitionManager

/**
 * Ids 0 and 1 send undo and redo. Ids 2 to 4 save first, then change the layout or open palettes.
 */
public final class ToolViewActionSupplier public constructor(private val id: Int, private val view: ToolView) : Any(), () -> Unit {
    public override fun invoke() {
        when(id) {
            0 -> view.undo.setValue(Unit)
            1 -> view.redo.setValue(Unit)
            2 -> {
                view.sendSave()
                // The delayed transition must start before the constraint set is applied so the
                // layout change animates; a null transition uses the default one.
                TransitionManager.beginDelayedTransition(view.container, null)
                view.defaultConstraints.applyTo(view.container)
            }
            3 -> {
                view.sendSave()
                view.onPalettesClick?.invoke()
            }
            4 -> {
                view.sendSave()
                TransitionManager.beginDelayedTransition(view.container, null)
                // Same animated swap as id 2, but to the brush-tool constraint set.
                view.brushToolConstraints.applyTo(view.container)
            }
            else -> throw NullPointerException()
        }
    }
}
