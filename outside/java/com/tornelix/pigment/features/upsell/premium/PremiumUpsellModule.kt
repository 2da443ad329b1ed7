/*
 * Dagger module for the premium upsell screen. It turns the multibound map of ViewModel classes to
 * providers into a PigmentViewModelFactory, and builds a BillingManager bound to
 * PremiumUpsellActivity in the same way as the launch upsell module.
 */
package com.tornelix.pigment.features.upsell.premium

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

/**
 * Dagger module for [PremiumUpsellActivity].
 */
@Module
class PremiumUpsellModule {

  /**
   * Provides the view model factory used to retrieve
   * [android.arch.lifecycle.ViewModel]s.
   */
  @Provides
  fun provideViewModelFactory(
    creators: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>): ViewModelProvider.Factory {
    // @JvmSuppressWildcards on the parameter keeps the map type free of wildcards, so it matches
    // the map type that Dagger binds.
    return PigmentViewModelFactory(creators)
  }

  /**
   * This binding is unscoped, so each request gets a new BillingManager for the activity.
   */
  @Provides
  fun provideBillingManager(activity: PremiumUpsellActivity,
    billingClientFactory: BillingClientFactory,
    skuProvider: SkuProvider,
    subscriptionRepo: SubscriptionRepository,
    appExecutors: AppExecutors): BillingManager {
    return BillingManager(activity, billingClientFactory, skuProvider, subscriptionRepo, appExecutors)
  }
}
