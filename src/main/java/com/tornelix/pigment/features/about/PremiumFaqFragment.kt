/*
 * Builds the FAQ view in code rather than inflating a layout, then wires its button once the
 * fragment has a view.
 */
package com.tornelix.pigment.features.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.tornelix.pigment.features.upsell.widget.SubscriptionFaqView

/**
 * Shows the premium access FAQ. Its OK button goes back to the about list.
 */
class PremiumFaqFragment : Fragment() {

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return SubscriptionFaqView(inflater.context, null)
  }

  /**
   * view is the SubscriptionFaqView returned by onCreateView, so the cast holds. activity is read
   * at click time and is null once the fragment is detached, in which case the click does nothing.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    (view as SubscriptionFaqView).okButton.setOnClickListener { activity?.onBackPressed() }
  }
}
