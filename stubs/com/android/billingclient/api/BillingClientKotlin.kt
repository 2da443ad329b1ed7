// Stand-in for Play Billing KTX's querySkuDetails and SkuDetailsResult
// (com.android.billingclient:billing-ktx, 2.x-3.0 API), which no reachable registry serves.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

data class SkuDetailsResult(
  val billingResult: BillingResult,
  val skuDetailsList: List<SkuDetails>?
)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
  suspendCoroutine { continuation ->
    querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
      continuation.resume(SkuDetailsResult(billingResult, skuDetailsList))
    }
  }
