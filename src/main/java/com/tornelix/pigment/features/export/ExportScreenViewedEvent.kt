/*
 * An analytics event with a fixed name and a single parameter telling whether the viewer is
 * subscribed; both are the same for every kit.
 */
package com.tornelix.pigment.features.export

import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event

data class ExportScreenViewedEvent(val subscribed: Boolean) : Event {

  override fun getEventName(kit: AnalyticsKit): String = "Export Screen Viewed"

  override fun getParameters(kit: AnalyticsKit): Map<String, Any> = mapOf(
    "subscribed" to subscribed
  )
}
