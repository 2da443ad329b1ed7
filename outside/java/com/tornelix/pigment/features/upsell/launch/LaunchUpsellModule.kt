/*
 * Supplies the BillingManager for LaunchUpsellDialog, built from the dialog itself plus the
 * injected billing client factory, SKU provider, subscription repository and executors.
 */
package com.tornelix.pigment.features.upsell.launch

import com.tornelix.pigment.data.billing.BillingClientFactory
import com.tornelix.pigment.data.billing.BillingManager
import com.tornelix.pigment.data.purchases.SkuProvider
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.util.AppExecutors

import dagger.Module
import dagger.Provides

/**
 * Dagger module for [LaunchUpsellDialog].
 */
@Module
class LaunchUpsellModule {
  /**
   * With no scope annotation, every injection request gets a new BillingManager.
   */
  @Provides
  fun provideBillingManager(activity: LaunchUpsellDialog,
    billingClientFactory: BillingClientFactory,
    skuProvider: SkuProvider,
    subscriptionRepo: SubscriptionRepository,
    appExecutors: AppExecutors): BillingManager {
    return BillingManager(activity, billingClientFactory, skuProvider, subscriptionRepo, appExecutors)
  }
}
