/*
 * Fills the subscription repository, billing manager and analytics manager fields of a
 * LaunchUpsellDialog from three providers captured at construction. A caller gets the injector
 * through create or the constructor, then calls injectMembers on each dialog instance. Each call
 * asks every provider for a value again, so whether dialogs share an object depends on how each
 * provider was bound.
 */
package com.tornelix.pigment.features.upsell.launch;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.repository.SubscriptionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LaunchUpsellDialog_MembersInjector
    implements MembersInjector<LaunchUpsellDialog> {
  private final Provider<SubscriptionRepository> subscriptionRepoProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public LaunchUpsellDialog_MembersInjector(
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.subscriptionRepoProvider = subscriptionRepoProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<LaunchUpsellDialog> create(
      Provider<SubscriptionRepository> subscriptionRepoProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new LaunchUpsellDialog_MembersInjector(
        subscriptionRepoProvider, billingManagerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(LaunchUpsellDialog instance) {
    // A null target fails with NullPointerException before any provider is queried, so no provider
    // work happens for that call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so the dialog must declare them non-private. The providers
    // are queried in this order, and if one throws, the earlier fields stay assigned and the later
    // ones stay unset.
    instance.subscriptionRepo = subscriptionRepoProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
