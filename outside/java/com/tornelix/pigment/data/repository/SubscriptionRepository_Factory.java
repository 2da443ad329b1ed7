/*
 * Creates a new SubscriptionRepository on each get(), handing it the AnalyticsManager that the
 * stored Provider returns at that moment. create() is a static shortcut to the constructor.
 */
package com.tornelix.pigment.data.repository;

import com.tornelix.pigment.data.AnalyticsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionRepository_Factory implements Factory<SubscriptionRepository> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SubscriptionRepository_Factory(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // No instance is retained, so repeated calls give distinct repositories.
    return new SubscriptionRepository(analyticsManagerProvider.get());
  }

  public static Factory<SubscriptionRepository> create(
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SubscriptionRepository_Factory(analyticsManagerProvider);
  }
}
