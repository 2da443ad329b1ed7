/*
 * Describes an ad impression as an analytics event whose name and two string parameters are the
 * same for every kit.
 */
package com.tornelix.pigment.ads.events

import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event

data class AdViewedEvent(
  val adUnitId: String,
  val location: String
) : Event {

  override fun getEventName(kit: AnalyticsKit): String = "Ad Viewed"

  override fun getParameters(kit: AnalyticsKit): Map<String, String> = mapOf(
    "ad_unit_id" to adUnitId,
    "location" to location
  )
}
