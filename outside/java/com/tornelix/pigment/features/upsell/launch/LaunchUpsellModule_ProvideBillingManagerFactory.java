/*
 * Supplies a BillingManager by resolving five dependencies and passing them to
 * LaunchUpsellModule.provideBillingManager. The five are the dialog, a billing client factory, a
 * SKU provider, a subscription repository and executors. The module instance and the providers are
 * fixed at construction. Each get call queries all five providers again and calls the module
 * method again, so this factory caches nothing. A null result from the module is rejected rather
 * than handed on.
 */
package com.tornelix.pigment.features.upsell.launch;

import com.tornelix.pigment.data.billing.BillingClientFactory;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.purchases.SkuProvider;
import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.util.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LaunchUpsellModule_ProvideBillingManagerFactory
    implements Factory<BillingManager> {
  private final LaunchUpsellModule module;

  /**
   * Yields the LaunchUpsellDialog that the module method receives as its first argument.
   */
  private final Provider<LaunchUpsellDialog> activityProvider;

  private final Provider<BillingClientFactory> billingClientFactoryProvider;

  private final Provider<SkuProvider> skuProvider;

  private final Provider<SubscriptionRepository> subscriptionRepoProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public LaunchUpsellModule_ProvideBillingManagerFactory(
      LaunchUpsellModule module,
      Provider<LaunchUpsellDialog> activityProvider,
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
    // The five provider calls run left to right before the module method, and if any of them
    // throws, provideBillingManager is never called. checkNotNull throws NullPointerException with
    // the given message when the module returns null, so users of this factory never receive null.
    return Preconditions.checkNotNull(
        module.provideBillingManager(
            activityProvider.get(),
            billingClientFactoryProvider.get(),
            skuProvider.get(),
            subscriptionRepoProvider.get(),
            appExecutorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor but returns the interface type Factory<BillingManager>. The
   * module and the providers are stored as given, without null checks.
   */
  public static Factory<BillingManager> create(
      LaunchUpsellModule module,
      Provider<LaunchUpsellDialog> activityProvider,
      Provider<BillingClientFactory> billingClientFactoryProvider,
      Provider<SkuProvider> skuProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new LaunchUpsellModule_ProvideBillingManagerFactory(
        module,
        activityProvider,
        billingClientFactoryProvider,
        skuProvider,
        subscriptionRepoProvider,
        appExecutorsProvider);
  }
}
