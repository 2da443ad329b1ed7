package com.tornelix.pigment.core.util

import android.view.View
import android.view.WindowInsets

/**
 * f receives the padding from before any insets, so it can apply initial + insets on every
 * dispatch without the values adding up.
 */
fun View.doOnApplyWindowInsets(f: (View, WindowInsets, InitialPadding) -> Unit) {
  // remember the padding the view had before any insets were applied
  val initialPadding = InitialPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
  setOnApplyWindowInsetsListener { v, insets ->
    f(v, insets, initialPadding)
    // The insets are returned unconsumed, so child views still receive them.
    insets
  }
  // insets are only dispatched to attached views
  if (isAttachedToWindow) {
    requestApplyInsets()
  } else {
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
      override fun onViewAttachedToWindow(v: View) {
        // The listener removes itself so that insets are requested only on the first attach.
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
      }

      override fun onViewDetachedFromWindow(v: View) = Unit
    })
  }
}
