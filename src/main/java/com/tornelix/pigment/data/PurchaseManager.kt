/*
 * Declares the purchase API: SKUs for weekly, monthly and yearly subscriptions, price lookups,
 * starting a purchase, purchase streams, and subscription state as an Observable, LiveData and a
 * plain Boolean.
 */
package com.tornelix.pigment.data

import android.arch.lifecycle.LiveData
import rx.Observable

interface PurchaseManager {
  fun weeklySku(): String
  fun monthlySku(): String
  fun yearlySku(): String
  /**
   * Turns a stream of items into a stream of SubscriptionResult wrappers for those items.
   */
  fun <T : Purchasable> ensureSubscription(): Observable.Transformer<T, SubscriptionResult<T>>
  fun initiatePurchase(sku: String, iabString: String, manager: Purchasable?)
  fun getPrice(sku: String): Observable<ProductDetails>
  fun getPrices(sku: List<String>): Observable<List<ProductDetails>>
  fun purchases(sku: String): Observable<SubscriptionResult<Purchasable>>
  fun subscriptionObservable(): Observable<Boolean>
  val subscribedLiveData: LiveData<Boolean>
  val subscribed: Boolean
  fun release(sku: String)
}
