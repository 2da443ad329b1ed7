/*
 * Reports app events to Firebase Analytics, Kochava and Facebook app events. Construction order
 * matters: the Firebase and Kochava properties are created first, the init block then sets up the
 * Facebook SDK, and only after that is the Facebook logger created. Most methods write a single
 * Firebase event or user property. logPurchase is the one path that fans out to all three
 * services, using one derived price for every report. Analytics keys are usually shortened to the
 * text after their last '.'.
 */
package com.tornelix.pigment.data

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.facebook.FacebookSdk
import com.facebook.LoggingBehavior
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.kochava.android.tracker.EventParameters
import com.kochava.android.tracker.EventType
import com.kochava.android.tracker.Feature
import com.tornelix.pigment.billing.ProductDetails
import com.tornelix.pigment.data.purchases.SkuProvider
import rx.Observable
import java.math.BigDecimal
import java.util.Currency
import kotlin.math.roundToLong

open class AnalyticsManager(context: Context,
                            private val skuProvider: SkuProvider) {

  open val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
  open val kochava: Feature = Feature(context, "YOUR_KOCHAVA_APP_GUID")

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this block must
   * stay above the facebook property.
   */
  init {
    Feature.enableDebug(false)

    FacebookSdk.sdkInitialize(context.applicationContext)
    FacebookSdk.setIsDebugEnabled(false)
    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
  }

  // Created only after the Facebook SDK has been initialized.
  open val facebook: AppEventsLogger = AppEventsLogger.newLogger(context)

  open fun activateApp(app: Application) {
    AppEventsLogger.activateApp(app)
  }

  /**
   * Each value is stored with toString(), e.g. Pair("level", 3) sets "level" to "3".
   */
  open fun updateUserProperties(vararg pairs: Pair<String, Any>) {
    pairs.forEach {
      analytics.setUserProperty(it.first, it.second.toString())
    }
  }

  /**
   * Prices are in micros, hence the division by 1_000_000 below. Example: a priceAmount of
   * 9_990_000 becomes 6_993_000 after the 0.7 factor, which is reported as 6.993. When details is
   * null, both Firebase events are still sent, but with empty bundles.
   */
  open fun logPurchase(source: String, purchase: Purchase, details: ProductDetails?) {
    // The weekly SKU, like a missing details object, is reported with a price of 0.
    val price = if (details != null && details.sku != skuProvider.weeklySku()) {
      (details.priceAmount * 0.7).roundToLong()
    } else {
      0L
    }

    analytics.logEvent("ecommerce_purchase", Bundle().apply {
      if (details != null) {
        putString(FirebaseAnalytics.Param.CURRENCY, details.currencyCode)
        putDouble(FirebaseAnalytics.Param.VALUE, price.toDouble() / 1_000_000)
        putString("order_id", purchase.orderId)
      }
    })
    // The event name uses only the text after the last '.', e.g. "a.b.gallery" gives
    // "purchase_gallery". With no dot, lastIndexOf returns -1 and the whole source is used.
    analytics.logEvent("purchase_${source.substring(source.lastIndexOf('.') + 1)}", Bundle().apply {
      if (details != null) {
        putString(FirebaseAnalytics.Param.CURRENCY, details.currencyCode)
        putDouble(FirebaseAnalytics.Param.VALUE, price.toDouble() / 1_000_000)
        putString("order_id", purchase.orderId)
      }
    })

    // A null orderId counts as invalid. Only orders whose id starts with "GPA." reach Kochava.
    val valid = purchase.orderId?.startsWith("GPA.") ?: false

    // Kochava
    if (details != null && valid) {
      val params = EventParameters(EventType.Purchase).apply {
        contentId(details.sku)
        name(details.title)
        price(price.toFloat() / 1_000_000)
        currency(details.currencyCode)
        orderId(purchase.orderId)
        itemAddedFrom(source)
      }
      kochava.eventStandard(params)

      // Also send specific events to kochava
      val kochavaEventName = when (details.sku) {
        skuProvider.weeklySku() -> "trial_purchase"
        skuProvider.monthlySku() -> "month_purchase"
        skuProvider.yearlySku() -> "year_purchase"
        else -> ""
      }
      if (kochavaEventName.isNotEmpty()) {
        // The extra event carries the same payload as the standard purchase event.
        kochava.event(kochavaEventName, params.valuePayload.toString())
      }
    }

    if (details != null) {
      val priceDouble = price.toDouble() / 1_000_000
      // Currency.getInstance throws IllegalArgumentException for a code that is not ISO 4217.
      val currency = Currency.getInstance(details.currencyCode)
      facebook.logPurchase(BigDecimal.valueOf(priceDouble), currency, Bundle().apply {
        putString("fb_content_id", details.sku)
        putString("fb_currency", details.currencyCode)
      })

      // Subscription tiers are mapped onto Facebook's standard event names. Any other SKU gives ""
      // and logs only the purchase.
      val eventName = when (details.sku) {
        skuProvider.weeklySku() -> "fb_mobile_add_to_wishlist"
        skuProvider.monthlySku() -> "fb_mobile_achievement_unlocked"
        skuProvider.yearlySku() -> "fb_mobile_tutorial_completion"
        else -> ""
      }

      if (eventName.isNotEmpty()) {
        facebook.logEvent(eventName, priceDouble, Bundle().apply {
          putString("fb_content_id", details.sku)
          putString("fb_currency", details.currencyCode)
        });
      }
    }
  }

  /**
   * The property is stored as the string "true" or "false", since Firebase user properties are
   * strings.
   */
  open fun setSubscribed(subscribed: Boolean) {
    analytics.setUserProperty("subscribed", if (subscribed) "true" else "false")
  }

  open fun setUserProperty(key: String, value: String) {
    analytics.setUserProperty(key, value)
  }

  /**
   * CONTENT_TYPE is set only when watermark is true; otherwise the event carries just the item id.
   */
  open fun showExport(watermark: Boolean) {
    analytics.logEvent("view_item", Bundle().apply {
      putString(FirebaseAnalytics.Param.ITEM_ID, "export")
      if (watermark) {
        putString(FirebaseAnalytics.Param.CONTENT_TYPE, "watermark")
      }
    })
  }

  /**
   * Sends both the generic checkout event and a per-origin event. The SKU and key are each cut to
   * their last dot-separated segment.
   */
  open fun showPlayStoreSalesSheet(key: String, sku: String) {
    analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, Bundle().apply {
      putString(FirebaseAnalytics.Param.ITEM_ID, sku.substring(sku.lastIndexOf('.') + 1))
      putString(FirebaseAnalytics.Param.ORIGIN, key.substring(key.lastIndexOf('.') + 1))
    })
    analytics.logEvent(
        "show_play_store_${key.substring(key.lastIndexOf('.') + 1)}",
        Bundle().apply {
          putString(FirebaseAnalytics.Param.ITEM_ID, sku.substring(sku.lastIndexOf('.') + 1))
          putString(
              FirebaseAnalytics.Param.ORIGIN,
              key.substring(key.lastIndexOf('.') + 1))
        })
  }

  /**
   * Unlike the other methods, the key is logged in full, without shortening.
   */
  open fun showUnlock(key: String, itemId: String) {
    analytics.logEvent(FirebaseAnalytics.Event.PRESENT_OFFER, Bundle().apply {
      putString("screen", "unlock")
      putString("source", key)
      putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
    })
  }

  /** Logs each coin unlock of a page and passes the result on unchanged. */
  open fun <T : Purchasable> unlockPage(key: String): Observable.Transformer<SubscriptionResult<T>, SubscriptionResult<T>> =
      Observable.Transformer { results ->
        results.doOnNext {
          // One event is logged per emitted result, recording "unlocked" or "refused" according to
          // authorized.
          analytics.logEvent("unlock_page", Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, it.item.id())
            putString("source", key)
            putString("result", if (it.authorized) "unlocked" else "refused")
          })
        }
      }

  /**
   * The generic offer event is always sent. The per-key event is skipped for an empty key, which
   * would otherwise produce the name "show_upsell_".
   */
  open fun showUpsell(key: String) {
    analytics.logEvent(FirebaseAnalytics.Event.PRESENT_OFFER, Bundle().apply {
      putString("screen", "premium")
      putString("source", key)
    })
    if (key.isNotEmpty()) {
      analytics.logEvent(
          "show_upsell_${key.substring(key.lastIndexOf('.') + 1)}",
          Bundle())
    }
  }
}
