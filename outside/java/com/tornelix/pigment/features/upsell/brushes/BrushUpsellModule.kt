/*
 * Supplies, through Dagger, the brush upsell screen's BillingManager and a
 * ViewModelProvider.Factory backed by a map of ViewModel providers.
 */
package com.tornelix.pigment.features.upsell.brushes

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.tornelix.pigment.data.billing.BillingClientFactory
import com.tornelix.pigment.data.billing.BillingManager
import com.tornelix.pigment.data.purchases.SkuProvider
import com.tornelix.pigment.data.repository.SubscriptionRepository
import com.tornelix.pigment.util.AppExecutors
import com.tornelix.pigment.viewmodel.PigmentViewModelFactory
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
class BrushUpsellModule {

  /**
   * Unscoped, so Dagger builds a new BillingManager on each request.
   */
  @Provides
  fun provideBillingManager(
      activity: BrushUpsellDialog,
      billingClientFactory: BillingClientFactory,
      skuProvider: SkuProvider,
      subscriptionRepo: SubscriptionRepository,
      appExecutors: AppExecutors
  ): BillingManager {
    return BillingManager(activity, billingClientFactory,
        skuProvider, subscriptionRepo, appExecutors)
  }

  @Provides
  fun provideViewModelFactory(
      creators: MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
  ): ViewModelProvider.Factory {
    return PigmentViewModelFactory(creators)
  }

}
