/*
 * Holds the injected analytics instance for subscription tracking; no behavior.
 */
package com.tornelix.pigment.analytics

import javax.inject.Inject

class AppSubscriptionAnalytics @Inject constructor(
  val analytics: Analytics
)
