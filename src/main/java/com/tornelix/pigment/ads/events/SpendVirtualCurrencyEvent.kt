/*
 * Builds a spend-virtual-currency analytics event: a FirebaseKit receives Firebase's predefined
 * event name and SOURCE, ITEM_ID and PRICE keys, while every other kit receives a readable name
 * and snake_case keys.
 */
package com.tornelix.pigment.ads.events

import com.google.firebase.analytics.FirebaseAnalytics
import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.analytics.firebase.FirebaseKit

data class SpendVirtualCurrencyEvent(
  val source: String,
  val itemId: String,
  val price: Long
) : Event {

  override fun getEventName(kit: AnalyticsKit) : String {
    return when(kit) {
      is FirebaseKit -> FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY
      else -> "Spend Virtual Currency"
    }
  }

  /**
   * The map is typed Any so price stays a Long rather than a string, and both branches fill the
   * same three fields.
   */
  override fun getParameters(kit: AnalyticsKit): Map<String, Any> {
    val params = mutableMapOf<String, Any>()
    when(kit) {
      is FirebaseKit -> {
        params[FirebaseAnalytics.Param.SOURCE] = source
        params[FirebaseAnalytics.Param.ITEM_ID] = itemId
        params[FirebaseAnalytics.Param.PRICE] = price
      }
      else -> {
        params["source"] = source
        params["item_id"] = itemId
        params["price"] = price
      }
    }
    return params
  }
}
