/*
 * Builds a subscription-start event with the same price handling as the purchase event. It differs
 * in when conversion runs and in the Facebook parameters, and it defines equality and hashing over
 * all five fields.
 */
package com.tornelix.pigment.analytics.events

import com.android.billingclient.api.Purchase
import com.tornelix.pigment.analytics.AnalyticsKit
import com.tornelix.pigment.analytics.Event
import com.tornelix.pigment.analytics.facebook.FacebookKit
import com.tornelix.pigment.analytics.firebase.FirebaseKit
import com.tornelix.pigment.billing.ProductDetails
import com.tornelix.pigment.billing.SkuProvider
import com.tornelix.pigment.currencyservice.CurrencyApi
import timber.log.Timber

class SubscriptionStartedEvent(val skuProvider: SkuProvider,
  val currencyApi: CurrencyApi,
  val source: String,
  private val purchase: Purchase,
  val productDetails: ProductDetails?)
  : Event {

  override fun getEventName(kit: AnalyticsKit): String? {
    if (kit is FacebookKit) return null
    return "Subscription Started"
  }

  override fun getParameters(kit: AnalyticsKit): Map<String, Any?> {
    if (productDetails == null) return emptyMap()

    // The weekly SKU is priced at zero, so it is never converted.
    val weeklyPurchase = productDetails.sku == skuProvider.weeklySku()

    val justAmount = (if (weeklyPurchase) 0L else productDetails.priceAmount) / 1000000.0

    // Unlike the purchase event, this check is on the weekly SKU rather than a zero amount, so a
    // zero-priced non-weekly non-USD product still calls the API.
    val usdAmount = if (!weeklyPurchase && productDetails.currencyCode != "USD") {
      try {
        currencyApi.convert(productDetails.currencyCode, "USD", justAmount).execute().body()?.result
          ?: justAmount
      } catch (t: Throwable) {
        Timber.e(t, "Error accessing currency api.")
        justAmount
      }
    } else {
      justAmount
    }

    if (kit is FirebaseKit) {
      // The order ID is written under both "transaction_id" and "order_id".
      return mapOf(
        "currency" to productDetails.currencyCode,
        "value" to justAmount,
        "transaction_id" to purchase.orderId,
        "item_id" to productDetails.sku,
        "price_number_usd" to usdAmount,
        "order_id" to purchase.orderId
      )
    } else if (kit is FacebookKit) {
      // Facebook gets the local amount as "_valueToSum" instead of a revenue object.
      return mapOf(
        "fb_content_id" to productDetails.sku,
        "fb_currency" to productDetails.currencyCode,
        "_valueToSum" to justAmount)
    } else {
      return emptyMap()
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SubscriptionStartedEvent) return false
    if (skuProvider != other.skuProvider) return false
    if (currencyApi != other.currencyApi) return false
    if (source != other.source) return false
    if (purchase != other.purchase) return false
    if (productDetails != other.productDetails) return false
    return true
  }

  override fun hashCode(): Int {
    // Each field is folded in with a multiplier of 31, and a missing productDetails contributes 0.
    var result = skuProvider.hashCode()
    result = 31 * result + currencyApi.hashCode()
    result = 31 * result + source.hashCode()
    result = 31 * result + purchase.hashCode()
    result = 31 * result + (productDetails?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "SubscriptionStartedEvent(skuProvider=$skuProvider, currencyApi=$currencyApi, source=$source, purchase=$purchase, productDetails=$productDetails)"
  }
}
