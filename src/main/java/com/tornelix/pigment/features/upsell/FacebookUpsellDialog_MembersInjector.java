/*
 * Fills the analyticsManager and purchaseManager fields of a FacebookUpsellDialog from two
 * providers. create is a static shorthand for the constructor. injectMembers must be given a
 * non-null dialog, and each call writes both fields, replacing any earlier values.
 */
package com.tornelix.pigment.features.upsell;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.PurchaseManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FacebookUpsellDialog_MembersInjector
    implements MembersInjector<FacebookUpsellDialog> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  public FacebookUpsellDialog_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider) {
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  public static MembersInjector<FacebookUpsellDialog> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<PurchaseManager> purchaseManagerProvider) {
    return new FacebookUpsellDialog_MembersInjector(
        analyticsManagerProvider, purchaseManagerProvider);
  }

  @Override
  public void injectMembers(FacebookUpsellDialog instance) {
    if (instance == null) {
      // This check runs before any provider is read, so a null instance fails without touching the
      // providers.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so the language requires that they are not private on the
    // dialog.
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.purchaseManager = purchaseManagerProvider.get();
  }
}
