/*
 * Builds a FragmentLibraryBinding from the inflated library layout by looking up the empty text,
 * loading bar and pager by id, in that order; the first one absent aborts with an exception naming
 * its resource.
 */
package com.tornelix.pigment.features.library.library

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager2.widget.ViewPager2
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.databinding.FragmentLibraryBinding

internal object LibraryBinding : (View) -> FragmentLibraryBinding {
  override fun invoke(view: View): FragmentLibraryBinding {
    // A root of any other type fails here with a ClassCastException before any lookup.
    val rootView = view as ConstraintLayout
    // Reassigned before each lookup so a failure message names the id that was missing.
    var id: Int

    id = R.id.empty
    val empty = view.findViewById<TextView>(id)
    if (empty == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
    }

    id = R.id.loading
    val loading = view.findViewById<ContentLoadingProgressBar>(id)
    if (loading == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
    }

    id = R.id.pager
    val pager = view.findViewById<ViewPager2>(id)
    if (pager == null) {
      throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(id)))
    }

    return FragmentLibraryBinding(
      rootView,
      rootView,
      empty,
      loading,
      pager
    )
  }
}
