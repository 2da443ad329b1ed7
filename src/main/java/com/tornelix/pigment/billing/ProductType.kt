/*
 * Each product kind carries the Play Billing SKU type string it is queried with.
 */
package com.tornelix.pigment.billing

import com.android.billingclient.api.BillingClient

sealed class ProductType(val id: String) {
  object Consumable : ProductType(BillingClient.SkuType.INAPP)
  object Subscription : ProductType(BillingClient.SkuType.SUBS)
}
