/*
 * Analytics event named "Page Shared" with no parameters, the same for every kit.
 */
package com.tornelix.pigment.features.export

import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event

object ShareEvent : Event {
  override fun getParameters(kit: AnalyticsKit): Map<String, Any> = mutableMapOf()

  override fun getEventName(kit: AnalyticsKit): String = "Page Shared"
}
