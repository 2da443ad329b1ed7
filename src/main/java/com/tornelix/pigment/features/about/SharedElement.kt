/*
 * Binds a transition name to a view as soon as the pair is created.
 */
package com.tornelix.pigment.features.about

import android.view.View
import androidx.core.view.ViewCompat

data class SharedElement(val view: View, val transitionName: String) {
  init {
    ViewCompat.setTransitionName(view, transitionName)
  }
}
