/*
 * Bridges Google Play subscription billing to the app's PurchaseManager, keeping one shared
 * subscribed flag and one relay of purchase results per caller key. Callers register a key through
 * purchases, then call initiatePurchase, which tags the billing request with that key and the
 * item. The purchase flow listener set up in init reads those extras back and emits a
 * SubscriptionResult to that key's relay, with price details when they load. The subscribed flag
 * starts from shared preferences and is written back to preferences and analytics on every change.
 * A successful or repeated purchase, or an owned subscription matching a valid SKU, raises it to
 * true.
 */
package com.tornelix.pigment.data.google

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable

import com.github.syvemex.reactivebilling.ReactiveBilling
import com.github.syvemex.reactivebilling.model.PurchaseType
import com.jakewharton.rxrelay.BehaviorRelay
import com.jakewharton.rxrelay.PublishRelay
import com.tornelix.pigment.data.AnalyticsManager
import com.tornelix.pigment.data.ProductDetails
import com.tornelix.pigment.data.Purchasable
import com.tornelix.pigment.data.PurchaseManager
import com.tornelix.pigment.data.SubscriptionResult
import com.tornelix.pigment.data.purchases.SkuProvider

import rx.Observable

import timber.log.Timber

class GooglePlayPurchaseManager(
    private val context: Context,
    val analyticsManager: AnalyticsManager,
    val prefs: SharedPreferences,
    private val skuProvider: SkuProvider
) : PurchaseManager {

  private val MERCHANT_ID = "MERCHANT_ID_PLACEHOLDER"

  private val KEY = "BILLING_PUBLIC_KEY_PLACEHOLDER"

  fun validSkus(): Array<String> = skuProvider.validSkus()

  override fun weeklySku(): String = skuProvider.weeklySku()

  override fun monthlySku(): String = skuProvider.monthlySku()

  override fun yearlySku(): String = skuProvider.yearlySku()

  /**
   * Counts outstanding purchases() calls per key; release decrements the count and drops the relay
   * once it runs out.
   */
  private val relayRefCounts = LinkedHashMap<String, Int>()

  /**
   * Purchase results for a key with no entry here are silently dropped.
   */
  private val subjectMaps = LinkedHashMap<String, PublishRelay<SubscriptionResult<Purchasable>>>()

  /**
   * Seeded from the stored flag so new subscribers get the last known state at once; this class
   * only ever pushes true into it.
   */
  private val subscriptionSubject = BehaviorRelay.create(prefs.getBoolean(KEY_SUBSCRIBER, false))

  // Snapshot of the subscription state taken when the manager is created.
  override val subscribed: Boolean

  /**
   * Posted only when a purchase or restore turns the flag true, so it holds no value before that.
   */
  private val mutableSubscribedLiveData: MutableLiveData<Boolean>

  override val subscribedLiveData: LiveData<Boolean>

  /**
   * Each call adds one reference, so every caller must pair it with release; the relay is created
   * on the first call and shared by later ones. Example: two calls for "a" leave the count at 2,
   * so the relay survives the first release.
   */
  override fun purchases(key: String): Observable<SubscriptionResult<Purchasable>> {
    val refCount = relayRefCounts.get(key) ?: 0
    relayRefCounts[key] = refCount + 1


    if (!subjectMaps.containsKey(key)) {
      val relay = PublishRelay.create<SubscriptionResult<Purchasable>>()
      subjectMaps.put(key, relay)
    }
    return subjectMaps.get(key)!!.asObservable()
  }

  override fun release(key: String) {
    // An unknown key counts as 1, so releasing it stores 0 and removes any relay.
    val refCount = relayRefCounts.get(key) ?: 1
    relayRefCounts.put(key, refCount - 1)
    if (refCount <= 1 && subjectMaps.containsKey(key)) {
      subjectMaps.remove(key)
    }
  }

  override fun subscriptionObservable(): Observable<Boolean> = subscriptionSubject.asObservable()

  override fun <T : Purchasable> ensureSubscription(): Observable.Transformer<T, SubscriptionResult<T>> {
    // A free item always counts as subscribed; otherwise the relay's value is read as each item
    // passes through, not when the transformer is built.
    return Observable.Transformer { page ->
      page.map { item ->
        val resultSubscribed = item.free() || subscriptionSubject.value
        SubscriptionResult(item, resultSubscribed)
      }
    }
  }

  override fun getPrices(skus: List<String>): Observable<List<ProductDetails>> {
    return ReactiveBilling.getInstance(context)
        .getSkuDetails(PurchaseType.SUBSCRIPTION, skus)
        .map { response ->
          val deets = arrayListOf<ProductDetails>()
          // A null list from billing gives an empty result rather than an error.
          response.list?.forEach { sku ->
            deets.add(ProductDetails(sku.productId, sku.title, sku.description, sku.price,
                sku.priceAmountMicros, sku.priceCurrencyCode))
          }
          deets.toList()
        }
  }

  override fun getPrice(sku: String): Observable<ProductDetails> {
    return getPrices(listOf(sku)).map { it ->
      it.first()
    }
  }

  override fun initiatePurchase(key: String, sku: String, item: Purchasable?) {
    // The result comes back only through this key's relay, so purchases(key) must have been called
    // first.
    if (!subjectMaps.containsKey(key)) {
      throw IllegalStateException(
          "Can't initiate purchases before subscribing to them by calling " +
              "`PurchaseManager.purchases(\"$key\").subscribe()")
    }
    // The key and item travel in the billing extras so the purchase flow listener in init can find
    // the relay and item again.
    val data = Bundle()
    data.putString("key", key)
    if (item != null) {
      data.putParcelable("item", item)
    }
    ReactiveBilling.getInstance(context).startPurchase(sku, PurchaseType.SUBSCRIPTION, null, data).subscribe()
  }

  companion object {
    private val KEY_SUBSCRIBER = "is_subscriber"
  }

  init {

    // Because the relay replays its value, this runs at once with the stored flag.
    subscriptionSubject.subscribe { subscribed ->
      prefs.edit().putBoolean(KEY_SUBSCRIBER, subscribed).apply()
      analyticsManager.setSubscribed(subscribed)
    }

    ReactiveBilling.getInstance(context)
        .purchaseFlow()
        .subscribe(
            { response ->
              val key = response.extras.getString("key")
              val item = response.extras.getParcelable<Parcelable>("item") as Purchasable
              val subscribed = response.isSuccess
              // With a purchase present, its price is looked up and sent with the order id; if the
              // lookup fails, the result still goes out with the order id but no details.
              response.purchase?.let { purchase -> 
                getPrice(purchase.productId).subscribe(
                    {details -> 
                      subjectMaps[key]?.call(SubscriptionResult(item, subscribed, details, response.purchase.orderId))
                    },
                    { error ->
                      Timber.e(error, "Failed to get product info of purchased item ${purchase.productId}")
                      subjectMaps[key]?.call(SubscriptionResult(item, subscribed, orderId = response.purchase.orderId))
                    }
                )
              } ?: run {
                subjectMaps[key]?.call(SubscriptionResult(item, subscribed))
              }
              
              if (response.isSuccess || response.responseCode == 7 /* already subscribed */) {
                subscriptionSubject.call(true)
                mutableSubscribedLiveData.postValue(true)
              }
            },
            { Timber.e(it, "Failed to receive purchase flow result.") })

    ReactiveBilling.getInstance(context)
        .getPurchases(PurchaseType.SUBSCRIPTION)
        .subscribe(
            { response ->
              if (response.isSuccess) {
                val skus = response.list?.map { it.productId } ?: emptyList()
                // Example: owned ["x"] with valid SKUs ["x","y"] gives true; a failed or
                // non-matching query leaves the flag unchanged rather than clearing it.
                val subscribed = skus.any { validSkus().contains(it) }
                if (subscribed) {
                  subscriptionSubject.call(true)
                  mutableSubscribedLiveData.postValue(true)
                }
              } else {
                Timber.e(Exception("Failed to load subscriptions"),
                    "Failed to load subscriptions: ${response.responseCode}")
              }
            },
            { Timber.e(it, "Failed to load subscriptions.") })

    // Taken once; later changes reach callers only through subscriptionObservable and
    // subscribedLiveData.
    subscribed = subscriptionSubject.value
    mutableSubscribedLiveData = MutableLiveData()
    subscribedLiveData = mutableSubscribedLiveData
  }
}
