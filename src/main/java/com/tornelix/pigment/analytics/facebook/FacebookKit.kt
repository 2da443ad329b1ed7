/*
 * Holds the Facebook purchase event name, the revenue parameter key, and the Revenue value that
 * FacebookDispatcher requires under that key.
 */
package com.tornelix.pigment.analytics.facebook

import com.tornelix.pigment.analytics.AnalyticsKit
import java.math.BigDecimal
import java.util.Currency

object FacebookKit : AnalyticsKit {
  const val PURCHASE = "com.tornelix.pigment.analytics.facebook.FacebookKit:purchase"
  const val REVENUE = "com.tornelix.pigment.analytics.facebook.FacebookKit:revenue"

  data class Revenue(val value: BigDecimal, val currency: Currency)
}
