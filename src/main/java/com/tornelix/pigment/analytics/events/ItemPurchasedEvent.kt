/*
 * Builds a purchase event whose parameters depend on the kit. The price is turned into a decimal
 * amount and, when needed, converted to USD through the currency API before being shaped for
 * Firebase or Facebook.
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
import java.math.BigDecimal
import java.util.Currency
import timber.log.Timber

data class ItemPurchasedEvent(val skuProvider: SkuProvider,
  val currencyApi: CurrencyApi,
  val purchase: Purchase,
  val productDetails: ProductDetails?)
  : Event {

  override fun getEventName(kit: AnalyticsKit): String? {
    // A null name is returned for Facebook kits, while its parameters are still built below.
    if (kit is FacebookKit) return null
    return "Item Purchased"
  }

  override fun getParameters(kit: AnalyticsKit): Map<String, Any?> {
    // Without product details, no amount can be derived, so every kit gets an empty map.
    if (productDetails == null) return emptyMap()

    val weeklyPurchase = productDetails.sku == skuProvider.weeklySku()

    // The price is divided by one million, so 4990000 becomes 4.99; the weekly SKU is always
    // reported as 0.0.
    val justAmount = (if (weeklyPurchase) 0L else productDetails.priceAmount) / 1000000.0

    // Conversion is skipped for USD prices and zero amounts. A null body or result falls back to
    // the local amount, and any thrown error is logged before falling back as well.
    val usdAmount = if (productDetails.currencyCode != "USD" && justAmount != 0.0) {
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
      return mapOf(
        "currency" to productDetails.currencyCode,
        "value" to justAmount,
        "transaction_id" to purchase.orderId,
        "item_id" to productDetails.sku,
        "price_number_usd" to usdAmount
      )
    } else if (kit is FacebookKit) {
      // The revenue object carries the local amount and currency, not the USD figure.
      val currency = Currency.getInstance(productDetails.currencyCode)
      val bigDecimal = BigDecimal.valueOf(justAmount)
      val revenue = FacebookKit.Revenue(bigDecimal, currency)
      return mapOf(
        "fb_content_id" to productDetails.sku,
        "fb_currency" to productDetails.currencyCode,
        "com.tornelix.pigment.analytics.facebook.FacebookKit:revenue" to revenue)
    } else {
      return emptyMap()
    }
  }
}
