/*
 * Supplies a BillingManager by handing an EditActivity, a BillingClientFactory, a SkuProvider, a
 * SubscriptionRepository and AppExecutors to EditModule.provideBillingManager. The providers are
 * stored at construction and only read when get is called. A provider that throws stops the call
 * before the module method runs.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.data.billing.BillingClientFactory;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.purchases.SkuProvider;
import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.util.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Keeps the module instance because provideBillingManager is called on it rather than statically.
 */
public final class EditModule_ProvideBillingManagerFactory implements Factory<BillingManager> {
  private final EditModule module;
  private final Provider<EditActivity> activityProvider;
  private final Provider<BillingClientFactory> billingClientFactoryProvider;
  private final Provider<SkuProvider> skuProvider;
  private final Provider<SubscriptionRepository> subscriptionRepoProvider;
  private final Provider<AppExecutors> appExecutorsProvider;

  public EditModule_ProvideBillingManagerFactory(
      EditModule module,
      Provider<EditActivity> activityProvider,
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

  /**
   * Each call fetches all five dependencies again, in argument order, and calls the module method
   * again, since nothing is cached here. A null result from the module becomes a
   * NullPointerException with the message below instead of reaching the caller.
   */
  @Override
  public BillingManager get() {
    return Preconditions.checkNotNull(
        module.provideBillingManager(activityProvider.get(), billingClientFactoryProvider.get(), skuProvider.get(), subscriptionRepoProvider.get(), appExecutorsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; the module and the providers must be given in this order.
   */
  public static Factory<BillingManager> create(
      EditModule module,
      Provider<EditActivity> activityProvider,
      Provider<BillingClientFactory> billingClientFactoryProvider,
      Provider<SkuProvider> skuProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<AppExecutors> appExecutorsProvider) {
    return new EditModule_ProvideBillingManagerFactory(module, activityProvider, billingClientFactoryProvider, skuProvider, subscriptionRepoProvider, appExecutorsProvider);
  }
}
