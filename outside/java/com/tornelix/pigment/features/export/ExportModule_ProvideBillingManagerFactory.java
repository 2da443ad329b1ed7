/*
 * Builds a BillingManager for the export screen by passing five dependencies to
 * ExportModule.provideBillingManager: the ExportActivity, a BillingClientFactory, a SkuProvider, a
 * SubscriptionRepository and AppExecutors. The factory stores only the module and one Provider per
 * argument, and nothing is resolved until get is called. Each get resolves every provider again
 * and calls the module method again.
 */
package com.tornelix.pigment.features.export;

import com.tornelix.pigment.data.billing.BillingClientFactory;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.purchases.SkuProvider;
import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.util.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExportModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  private final ExportModule module;

  private final Provider<ExportActivity> activityProvider;

  private final Provider<BillingClientFactory> billingClientFactoryProvider;

  private final Provider<SkuProvider> skuProvider;

  private final Provider<SubscriptionRepository> subscriptionRepoProvider;

  private final Provider<AppExecutors> appExecutorsProvider;

  public ExportModule_ProvideBillingManagerFactory(
      ExportModule module,
      Provider<ExportActivity> activityProvider,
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
    // The providers are read in the module method's argument order. A null result from
    // provideBillingManager fails here with a NullPointerException carrying this message, so it
    // never reaches the caller.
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
   * Static wrapper over the constructor that takes the same arguments in the same order. It
   * returns the factory typed only as Factory<BillingManager>.
   */
  public static Factory<BillingManager> create(
      ExportModule module,
      Provider<ExportActivity> activityProvider,
      Provider<BillingClientFactory> billingClientFactoryProvider,
      Provider<SkuProvider> skuProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new ExportModule_ProvideBillingManagerFactory(
        module,
        activityProvider,
        billingClientFactoryProvider,
        skuProvider,
        subscriptionRepoProvider,
        appExecutorsProvider);
  }
}
