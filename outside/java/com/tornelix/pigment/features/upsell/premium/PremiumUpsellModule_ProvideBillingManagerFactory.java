/*
 * Builds a BillingManager for the premium upsell screen by calling
 * PremiumUpsellModule.provideBillingManager. It passes the activity, a billing client factory, a
 * SKU provider, a subscription repository and executors. It works like the launch dialog's billing
 * factory but takes a PremiumUpsellActivity. Each get resolves all five providers and calls the
 * module method anew, and a null return becomes an exception.
 */
package com.tornelix.pigment.features.upsell.premium;

import com.tornelix.pigment.data.billing.BillingClientFactory;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.purchases.SkuProvider;
import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.util.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PremiumUpsellModule_ProvideBillingManagerFactory
    implements Factory<BillingManager> {
  private final PremiumUpsellModule module;

  /**
   * Yields the PremiumUpsellActivity handed to the module as its first argument.
   */
  private final Provider<PremiumUpsellActivity> activityProvider;

  private final Provider<BillingClientFactory> billingClientFactoryProvider;

  private final Provider<SkuProvider> skuProvider;

  private final Provider<SubscriptionRepository> subscriptionRepoProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public PremiumUpsellModule_ProvideBillingManagerFactory(
      PremiumUpsellModule module,
      Provider<PremiumUpsellActivity> activityProvider,
      Provider<BillingClientFactory> billingClientFactoryProvider,
      Provider<SkuProvider> skuProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.billingClientFactoryProvider = billingClientFactoryProvider;
    this.skuProvider = skuProvider;
    this.subscriptionRepoProvider = subscriptionRepoProvider;
    this.appExecutorsProvider = appExecutorsProvider;
  }

  @Override
  public BillingManager get() {
    // The arguments resolve left to right, and a provider that throws stops the module call.
    // checkNotNull throws NullPointerException with the message when the module returns null, so
    // callers can treat the result as non-null.
    return Preconditions.checkNotNull(module.provideBillingManager(activityProvider.get(), billingClientFactoryProvider.get(), skuProvider.get(), subscriptionRepoProvider.get(), appExecutorsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but is typed as Factory<BillingManager>. The module instance
   * is stored as given and is not null-checked here.
   */
  public static Factory<BillingManager> create(PremiumUpsellModule module, Provider<PremiumUpsellActivity> activityProvider, Provider<BillingClientFactory> billingClientFactoryProvider, Provider<SkuProvider> skuProvider, Provider<SubscriptionRepository> subscriptionRepoProvider, Provider<AppExecutors> appExecutorsProvider) {
    return new PremiumUpsellModule_ProvideBillingManagerFactory(module, activityProvider, billingClientFactoryProvider, skuProvider, subscriptionRepoProvider, appExecutorsProvider);
  }
}
