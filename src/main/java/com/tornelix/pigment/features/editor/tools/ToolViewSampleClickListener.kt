/*
 * Handles the two buttons that end sampling: both animate the tool view back to its default
 * constraints, then report CANCEL for id 0 or FINISH for id 1 to the optional onSample listener;
 * other ids throw.
 */
package com.tornelix.pigment.features.editor.tools

import android.view.View
import androidx.transition.TransitionManager

public final class ToolViewSampleClickListener public constructor(private val id: Int, private val view: ToolView) : Any(), View.OnClickListener {
    public override fun onClick(v: View) {
        when(id) {
            0 -> {
                // Starting the transition first lets the constraint change animate instead of
                // jumping.
                TransitionManager.beginDelayedTransition(view.container, null)
                view.defaultConstraints.applyTo(view.container)
                // The layout is restored before the listener hears the result, so its handler runs
                // against the default layout.
                view.onSample?.invoke(ToolView.SamplingResult.CANCEL)
            }
            1 -> {
                TransitionManager.beginDelayedTransition(view.container, null)
                view.defaultConstraints.applyTo(view.container)
                view.onSample?.invoke(ToolView.SamplingResult.FINISH)
            }
            else -> throw NullPointerException()
        }
    }
}
