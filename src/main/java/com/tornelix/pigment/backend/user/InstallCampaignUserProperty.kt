/*
 * Reports an install campaign string to analytics as a user property under the key
 * install_campaign.
 */
package com.tornelix.pigment.backend.user

import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.UserProperty

data class InstallCampaignUserProperty(val campaign: String) : UserProperty {
  override fun getKey() = "install_campaign"
  override fun getValue() = campaign
}
