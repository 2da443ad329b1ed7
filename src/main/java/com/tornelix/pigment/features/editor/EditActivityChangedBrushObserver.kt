/*
 * Observer that reports every emitted value to the tutorial view as a ChangedBrush completion
 * event and ignores the value itself.
 */
package com.tornelix.pigment.features.editor

import androidx.lifecycle.Observer

import com.tornelix.pigment.features.editor.tutorial.TutorialView

class EditActivityChangedBrushObserver<T>(private val view: TutorialView) : Observer<T> {
    override fun onChanged(brush: T) {
        view.onEvent(TutorialView.CompletionEvent.ChangedBrush)
    }
}
