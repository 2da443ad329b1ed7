/*
 * Analytics event "Campaign Id Set" carrying its campaign id as campaign_id; both methods ignore
 * which kit asks.
 */
package com.tornelix.pigment.features.splash

import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event

data class CampaignIdSetEvent(val campaignId: String) : Event {

  override fun getEventName(kit: AnalyticsKit): String = "Campaign Id Set"

  override fun getParameters(kit: AnalyticsKit): Map<String, Any?> = mapOf("campaign_id" to campaignId)
}
