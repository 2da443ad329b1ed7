/*
 * Describes an analytics event for the user picking a search result, carrying the query, the
 * picked item's id and whether it is a book or a page. Every kit gets the same fixed name and a
 * three-entry map keyed by its own constants.
 */
package com.tornelix.pigment.features.library.library.search.events

import com.facebook.appevents.AppEventsConstants
import com.google.firebase.analytics.FirebaseAnalytics
import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.analytics.facebook.FacebookKit
import com.tornelix.pigment.analytics.firebase.FirebaseKit

data class SearchResultSelectedEvent(val query: String, val itemId: String, val type: Type) : Event {

  override fun getEventName(kit: AnalyticsKit): String = "Search Result Selected"

  /**
   * Content type is the enum name lowercased, so PAGE becomes "page". Kits other than Firebase or
   * Facebook get the Firebase keys for term and id but a plain "item_type" key.
   */
  override fun getParameters(kit: AnalyticsKit) = when (kit) {
    is FirebaseKit -> mapOf(
        FirebaseAnalytics.Param.SEARCH_TERM to query,
        FirebaseAnalytics.Param.ITEM_ID to itemId,
        FirebaseAnalytics.Param.CONTENT_TYPE to type.name.lowercase()
    )
    is FacebookKit -> mapOf(
        AppEventsConstants.EVENT_PARAM_SEARCH_STRING to query,
        AppEventsConstants.EVENT_PARAM_CONTENT_ID to itemId,
        AppEventsConstants.EVENT_PARAM_CONTENT_TYPE to type.name.lowercase()
    )
    else -> mapOf(
        FirebaseAnalytics.Param.SEARCH_TERM to query,
        FirebaseAnalytics.Param.ITEM_ID to itemId,
        "item_type" to type.name.lowercase()
    )
  }

  enum class Type {
    BOOK,
    PAGE
  }

}
