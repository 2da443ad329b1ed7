/*
 * Fills four fields of an existing PremiumUpsellActivity from providers captured at construction.
 * The fields are a ViewModelProvider.Factory, a subscription repository, a billing manager and an
 * analytics manager. Each injectMembers call queries every provider once, so whether activities
 * share instances depends on the provider bindings and not on this class.
 */
package com.tornelix.pigment.features.upsell.premium;

import android.arch.lifecycle.ViewModelProvider;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.repository.SubscriptionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumUpsellActivity_MembersInjector
    implements MembersInjector<PremiumUpsellActivity> {
  /**
   * Supplies the value assigned to the activity's viewModelFactory field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PremiumUpsellActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Does the same as the constructor but hides the concrete type behind MembersInjector.
   */
  public static MembersInjector<PremiumUpsellActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new PremiumUpsellActivity_MembersInjector(viewModelFactoryProvider, subscriptionRepositoryProvider, billingManagerProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(PremiumUpsellActivity instance) {
    // Rejects a null activity before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each assignment calls get on its provider in the order listed. If a provider throws, the
    // fields above it are already set and the ones below it are left unset.
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.subscriptionRepository = subscriptionRepositoryProvider.get();
    instance.billingManager = billingManagerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
