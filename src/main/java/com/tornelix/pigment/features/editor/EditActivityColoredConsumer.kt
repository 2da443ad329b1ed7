/*
 * RxJava consumer that turns every received value into a Colored completion event on the tutorial
 * view, ignoring the count.
 */
package com.tornelix.pigment.features.editor

import com.tornelix.pigment.features.editor.tutorial.TutorialView

import io.reactivex.functions.Consumer

class EditActivityColoredConsumer<T>(private val view: TutorialView) : Consumer<T> {
    override fun accept(coloredCount: T) {
        view.onEvent(TutorialView.CompletionEvent.Colored)
    }
}
