/*
 * Bundles the injected analytics, SKU provider and currency API for billing-related tracking; it
 * defines no behavior.
 */
package com.tornelix.pigment.analytics

import com.tornelix.pigment.billing.SkuProvider
import com.tornelix.pigment.currencyservice.CurrencyApi
import javax.inject.Inject

class AppBillingAnalytics @Inject constructor(
  val analytics: Analytics,
  val skuProvider: SkuProvider,
  val currencyApi: CurrencyApi
)
