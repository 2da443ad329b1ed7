/*
 * Builds a live price table for the premium upsell screen. The chosen subscriptions become SKU
 * strings, which are combined with a billing manager in SubscriptionPriceLiveData. The returned
 * product details are then re-keyed back to Subscription values. No price query runs until both
 * setBillingManager and setSubscriptions have been called, in either order. Restore progress is a
 * RestoreState stream that starts at None, and RestorePurchasesCallback sets it to Success or
 * Failed.
 */
package com.tornelix.pigment.features.upsell.premium

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.tornelix.pigment.billing.BillingManager
import com.tornelix.pigment.billing.ProductDetails
import com.tornelix.pigment.billing.SkuProvider
import com.tornelix.pigment.livedata.Event

class PremiumUpsellViewModel(
  private val skuProvider: SkuProvider
) : ViewModel() {

  private val _billingManagerData = MutableLiveData<BillingManager>()
  private val _subscriptionsData = MutableLiveData<List<Subscription>>()

  val _purchaseEvents = MutableLiveData<Event<String>>()

  /**
   * Seeded with None so observers get a defined state before any restore attempt.
   */
  val _isRestoringPurchases = MutableLiveData<RestoreState>().apply {
    value = RestoreState.None
  }

  /**
   * Queries run only while this is observed, because androidx map and MediatorLiveData sources
   * stay inactive otherwise. Each new SKU list or billing manager triggers a fresh query.
   */
  val subscriptionPrices =
      _subscriptionsData.map { it.map(::asSku) }
          .let { SubscriptionPriceLiveData(_billingManagerData, it) }
          .let {
            it.map {
              it.mapKeys {
                // Maps each SKU back to its Subscription, so a result keyed by
                // skuProvider.monthlySku() becomes Monthly; any other key throws inside the
                // observer.
                when (it.key) {
                  skuProvider.weeklySku() -> Subscription.Weekly
                  skuProvider.monthlySku() -> Subscription.Monthly
                  skuProvider.yearlySku() -> Subscription.Yearly
                  else -> throw IllegalArgumentException("Unknown sku: " + it.key)
                }
              }
            }
          }

  var subscription: Subscription? = null

  fun setBillingManager(billingManager: BillingManager) {
    _billingManagerData.value = billingManager
  }

  fun setSubscriptions(subscriptions: List<Subscription>) {
    _subscriptionsData.value = subscriptions
  }

  /**
   * Waits until both sources have emitted, then queries details and posts them keyed by sku.
   * postValue lets the billing callback arrive on any thread.
   */
  class SubscriptionPriceLiveData(billingData: LiveData<BillingManager>, skusData: LiveData<List<String>>) : MediatorLiveData<Map<String, ProductDetails>>() {
    private var billingManager: BillingManager? = null
    private var subscriptions: List<String>? = null

    init {
      addSource(billingData, {
        billingManager = it
        if (billingManager != null && subscriptions != null) {
          billingManager!!.querySkuDetails(subscriptions!!) {
            postValue(it.associateBy(ProductDetails::sku))
          }
        }
      })

      addSource(skusData, {
        subscriptions = it
        if (billingManager != null && subscriptions != null) {
          billingManager!!.querySkuDetails(subscriptions!!) {
            postValue(it.associateBy(ProductDetails::sku))
          }
        }
      })
    }
  }

  fun asSku(subscription: Subscription): String {
    return when (subscription) {
      PremiumUpsellViewModel.Subscription.Weekly -> skuProvider.weeklySku()
      PremiumUpsellViewModel.Subscription.Monthly -> skuProvider.monthlySku()
      PremiumUpsellViewModel.Subscription.Yearly -> skuProvider.yearlySku()
    }
  }

  sealed class Subscription {
    object Weekly : Subscription()
    object Monthly : Subscription()
    object Yearly : Subscription()
  }

  sealed class RestoreState {
    object None : RestoreState()
    object Restoring : RestoreState()
    object Success : RestoreState()
    object Failed : RestoreState()
  }
}
