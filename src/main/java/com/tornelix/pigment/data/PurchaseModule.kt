/*
 * Builds the PurchaseManager, always as a GooglePlayPurchaseManager given the application,
 * analytics, preferences and SKU provider.
 */
package com.tornelix.pigment.data

import android.app.Application
import android.content.SharedPreferences

import com.tornelix.pigment.data.google.GooglePlayPurchaseManager
import com.tornelix.pigment.data.purchases.SkuProvider

class PurchaseModule {
  fun purchaseManager(application: Application, analytics: AnalyticsManager, prefs: SharedPreferences, skuProvider: SkuProvider): PurchaseManager {
    // Each call creates a new instance.
    return GooglePlayPurchaseManager(application, analytics, prefs, skuProvider)
  }
}
