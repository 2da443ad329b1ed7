/*
 * Lets a fragment declare its view binding as a delegated property built by the given factory.
 */
package com.tornelix.pigment.core.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Fragment.viewBinding(viewBindingFactory: (View) -> T): FragmentViewBindingDelegate<T> {
  return FragmentViewBindingDelegate(this, viewBindingFactory)
}
