/*
 * Holds one store product's text, formatted and numeric price, currency, optional periods and,
 * when present, the SkuDetails.
 */
package com.tornelix.pigment.billing

import com.android.billingclient.api.SkuDetails

data class ProductDetails(
  val sku: String,
  val title: String,
  val description: String,
  val type: ProductType,
  val price: String,
  val priceAmount: Long,
  val currencyCode: String,
  val subscriptionPeriod: String?,
  val trialPeriod: String?,
  val skuDetails: SkuDetails?
)
