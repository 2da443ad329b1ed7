// Stand-in for RevenueCat's Purchases (com.revenuecat.purchases:purchases, 3.x-4.x API), which no
// reachable registry serves. Reaches no server and syncs nothing.
package com.revenuecat.purchases

import android.content.Context

class Purchases private constructor() {

  fun syncPurchases() {}

  companion object {
    @JvmStatic
    var debugLogsEnabled = false

    @JvmStatic
    lateinit var sharedInstance: Purchases
      private set

    @JvmStatic
    fun configure(context: Context, apiKey: String, observerMode: Boolean = false): Purchases {
      sharedInstance = Purchases()
      return sharedInstance
    }
  }
}
