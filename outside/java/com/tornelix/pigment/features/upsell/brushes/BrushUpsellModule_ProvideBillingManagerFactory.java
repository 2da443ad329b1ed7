/*
 * Produces a BillingManager by passing five dependencies from providers to
 * BrushUpsellModule.provideBillingManager and refusing a null result. The module is held directly
 * rather than through a provider, so every get() reuses the same module object, while each
 * dependency is fetched again on each call. Nothing is cached here, so each get() calls the module
 * method again.
 */
package com.tornelix.pigment.features.upsell.brushes;

import com.tornelix.pigment.data.billing.BillingClientFactory;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.purchases.SkuProvider;
import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.util.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrushUpsellModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  private final BrushUpsellModule module;

  /**
   * Named for an activity but typed as a BrushUpsellDialog provider; that dialog becomes the first
   * argument to the module method.
   */
  private final Provider<BrushUpsellDialog> activityProvider;

  private final Provider<BillingClientFactory> billingClientFactoryProvider;

  private final Provider<SkuProvider> skuProvider;

  private final Provider<SubscriptionRepository> subscriptionRepoProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public BrushUpsellModule_ProvideBillingManagerFactory(
      BrushUpsellModule module,
      Provider<BrushUpsellDialog> activityProvider,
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
    // checkNotNull turns a null from provideBillingManager into a NullPointerException with this
    // message, so callers never receive null. All five arguments are fetched in parameter order
    // before the module method runs.
    return Preconditions.checkNotNull(
        module.provideBillingManager(
            activityProvider.get(),
            billingClientFactoryProvider.get(),
            skuProvider.get(),
            subscriptionRepoProvider.get(),
            appExecutorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BillingManager> create(
      BrushUpsellModule module,
      Provider<BrushUpsellDialog> activityProvider,
      Provider<BillingClientFactory> billingClientFactoryProvider,
      Provider<SkuProvider> skuProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new BrushUpsellModule_ProvideBillingManagerFactory(
        module,
        activityProvider,
        billingClientFactoryProvider,
        skuProvider,
        subscriptionRepoProvider,
        appExecutorsProvider);
  }
}
