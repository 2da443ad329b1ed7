/*
 * Animates the tutorial view from its current constraints to those of the view_editor_tutorial
 * layout.
 */
package com.tornelix.pigment.features.editor.tutorial

import android.transition.TransitionManager

import androidx.constraintlayout.widget.ConstraintSet

import com.tornelix.pigment.R

internal class TutorialLayoutRunnable(private val tutorialView: TutorialView) : Runnable {
  override fun run() {
    // Must run before applyTo so the constraint change animates rather than jumping.
    TransitionManager.beginDelayedTransition(tutorialView)
    val set = ConstraintSet().apply {
      clone(tutorialView.context, R.layout.view_editor_tutorial)
    }
    set.applyTo(tutorialView)
  }
}
