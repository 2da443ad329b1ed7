/*
 * Forwards a canvas-transform callback to the tutorial view as its CanvasTransformed completion
 * event.
 */
package com.tornelix.pigment.features.editor

import com.tornelix.pigment.features.editor.tutorial.TutorialView

class EditActivityCanvasTransformedEvent(private val view: TutorialView) : () -> Unit {
    override operator fun invoke() {
        view.onEvent(TutorialView.CompletionEvent.CanvasTransformed)
    }
}
