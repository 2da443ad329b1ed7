/*
 * Creates ExportViewModel instances. Each get builds a new one through its constructor from a
 * BillingManager, an AnalyticsManager and a SubscriptionRepository. It then runs the result
 * through a MembersInjector, so field injection happens after construction. The three dependencies
 * are whatever the stored providers return at the moment get is called.
 */
package com.tornelix.pigment.features.export;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.repository.SubscriptionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ExportViewModel_Factory implements Factory<ExportViewModel> {
  /**
   * This injector runs only after the constructor has returned, so any fields it sets are not yet
   * set while the ExportViewModel constructor is running.
   */
  private final MembersInjector<ExportViewModel> exportViewModelMembersInjector;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public ExportViewModel_Factory(
      MembersInjector<ExportViewModel> exportViewModelMembersInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.exportViewModelMembersInjector = exportViewModelMembersInjector;
    this.billingManagerProvider = billingManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public ExportViewModel get() {
    // The constructor arguments are resolved first. The new object is then passed to
    // MembersInjectors.injectMembers, which applies the injector and returns that same instance.
    return MembersInjectors.injectMembers(
        exportViewModelMembersInjector,
        new ExportViewModel(
            billingManagerProvider.get(),
            analyticsManagerProvider.get(),
            subscriptionRepositoryProvider.get()));
  }

  public static Factory<ExportViewModel> create(
      MembersInjector<ExportViewModel> exportViewModelMembersInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new ExportViewModel_Factory(
        exportViewModelMembersInjector,
        billingManagerProvider,
        analyticsManagerProvider,
        subscriptionRepositoryProvider);
  }
}
