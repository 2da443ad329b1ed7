/*
 * Configures RevenueCat in observer mode when built, then has it sync purchases whenever new ones
 * are reported; the passed list is not read.
 */
package com.tornelix.pigment.billing

import android.app.Application
import com.android.billingclient.api.Purchase
import com.revenuecat.purchases.Purchases

class RevenueCatPurchaseListener(
  app: Application
) : PurchaseListener {

  init {
    Purchases.debugLogsEnabled = false
    Purchases.configure(app, "YOUR_REVENUECAT_API_KEY", observerMode = true)
  }

  override fun onPurchases(purchases: List<Purchase>) {
    Purchases.sharedInstance.syncPurchases()
  }
}
