/*
 * Describes an analytics event for a search the user abandoned, carrying the query text. A kit
 * asks for the fixed event name, then for a one-entry parameter map keyed by the kit's own
 * constant.
 */
package com.tornelix.pigment.features.library.library.search.events

import com.facebook.appevents.AppEventsConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.analytics.facebook.FacebookKit
import com.tornelix.pigment.analytics.firebase.FirebaseKit

data class SearchCancelledEvent(val query: String) : Event {

  override fun getEventName(kit: AnalyticsKit): String = "Search Cancelled"

  /**
   * Only the key differs per kit; kits other than Facebook get the Firebase search-term key.
   */
  override fun getParameters(kit: AnalyticsKit) = when (kit) {
    is FirebaseKit -> mapOf(
        FirebaseAnalytics.Param.SEARCH_TERM to query
    )
    is FacebookKit -> mapOf(
        AppEventsConstants.EVENT_PARAM_SEARCH_STRING to query
    )
    else -> mapOf(
        FirebaseAnalytics.Param.SEARCH_TERM to query
    )
  }

}
