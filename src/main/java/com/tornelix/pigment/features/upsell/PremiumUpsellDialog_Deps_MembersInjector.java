/*
 * Sets the purchaseManager and analytics fields on a PremiumUpsellDialog.Deps object from two
 * providers. DaggerUpsellComponent builds one of these through create and calls it from its inject
 * method. Every injectMembers call reads both providers again and overwrites both fields.
 */
package com.tornelix.pigment.features.upsell;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.PurchaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumUpsellDialog_Deps_MembersInjector
    implements MembersInjector<PremiumUpsellDialog.Deps> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  public PremiumUpsellDialog_Deps_MembersInjector(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PremiumUpsellDialog.Deps> create(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<AnalyticsManager> analyticsProvider) {
    return new PremiumUpsellDialog_Deps_MembersInjector(purchaseManagerProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PremiumUpsellDialog.Deps instance) {
    // A null target throws NullPointerException before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The purchase manager is written first, then analytics, so if the first provider throws,
    // analytics is left untouched.
    instance.purchaseManager = purchaseManagerProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
