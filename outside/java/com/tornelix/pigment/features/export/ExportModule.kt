/*
 * Dagger module that supplies the export screen with a BillingManager and a
 * ViewModelProvider.Factory. The BillingManager is built around the ExportActivity the graph
 * receives, together with the shared billing, SKU, subscription and executor dependencies.
 */
package com.tornelix.pigment.features.export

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
class ExportModule {

  @Provides fun provideBillingManager(
      activity: ExportActivity,
      billingClientFactory: BillingClientFactory,
      skuProvider: SkuProvider,
      subscriptionRepo: SubscriptionRepository,
      appExecutors: AppExecutors
  ): BillingManager = BillingManager(
      activity,
      billingClientFactory,
      skuProvider,
      subscriptionRepo,
      appExecutors)

  @Provides fun provideViewModelFactory(creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>): ViewModelProvider.Factory {
    return PigmentViewModelFactory(creators)
  }
}
