/*
 * Declares the billing operations the app relies on: purchases and prices as LiveData, product
 * queries by callback or coroutine, purchase start, restore and consume.
 */
package com.tornelix.pigment.billing

import android.app.Activity
import androidx.lifecycle.LiveData
import com.android.billingclient.api.Purchase

interface BillingManager {

  fun getWeeklySku(): String

  fun initiatePurchase(activity: Activity, sku: String)

  val purchases: LiveData<List<Purchase>>

  fun getPrices(vararg skus: String): LiveData<List<ProductDetails>>

  fun querySkuDetails(
    skuTypes: List<String>,
    callback: (List<ProductDetails>) -> Unit
  )

  /**
   * The callback defaults to a no-op, so callers may ignore the result.
   */
  fun restorePurchases(
    callback: (Boolean) -> Unit = {}
  )

  suspend fun queryProductDetails(type: ProductType, skus: List<String>): List<ProductDetails>

  suspend fun consumePurchase(purchase: Purchase): Boolean
}
