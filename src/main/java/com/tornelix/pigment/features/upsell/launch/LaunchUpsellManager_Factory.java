/*
 * Creates a LaunchUpsellManager from SharedPreferences and a subscription repository, each
 * resolved from its provider when get is called. Every get constructs a new manager, because this
 * factory does no scoping.
 */
package com.tornelix.pigment.features.upsell.launch;

import android.content.SharedPreferences;

import com.tornelix.pigment.billing.SubscriptionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LaunchUpsellManager_Factory implements Factory<LaunchUpsellManager> {
  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<SubscriptionRepository> subscriptionRepoProvider;

  public LaunchUpsellManager_Factory(
      Provider<SharedPreferences> prefsProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider) {
    this.prefsProvider = prefsProvider;
    this.subscriptionRepoProvider = subscriptionRepoProvider;
  }

  @Override
  public LaunchUpsellManager get() {
    // The prefs are fetched before the repository, in the constructor's parameter order.
    return new LaunchUpsellManager(prefsProvider.get(), subscriptionRepoProvider.get());
  }

  public static Factory<LaunchUpsellManager> create(
      Provider<SharedPreferences> prefsProvider,
      Provider<SubscriptionRepository> subscriptionRepoProvider) {
    return new LaunchUpsellManager_Factory(prefsProvider, subscriptionRepoProvider);
  }
}
