/*
 * Sets the purchaseManager, analytics and coinRepo fields on an UnlockDialog.Deps object from
 * three providers. DaggerUpsellComponent passes in the same purchase and analytics providers it
 * gives the premium dialog's injector, plus a coin repository provider backed by AppComponent.
 * Each injectMembers call reads all three providers again and overwrites the fields in declaration
 * order.
 */
package com.tornelix.pigment.features.upsell;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.data.coins.CoinRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UnlockDialog_Deps_MembersInjector
    implements MembersInjector<UnlockDialog.Deps> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<CoinRepository> coinRepoProvider;

  public UnlockDialog_Deps_MembersInjector(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<CoinRepository> coinRepoProvider) {
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert coinRepoProvider != null;
    this.coinRepoProvider = coinRepoProvider;
  }

  public static MembersInjector<UnlockDialog.Deps> create(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<CoinRepository> coinRepoProvider) {
    return new UnlockDialog_Deps_MembersInjector(
        purchaseManagerProvider, analyticsProvider, coinRepoProvider);
  }

  @Override
  public void injectMembers(UnlockDialog.Deps instance) {
    // A null target is rejected before any provider is read, so no lookup happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.purchaseManager = purchaseManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    // The coin repository is written last, so a failing coin lookup leaves the first two fields
    // already set.
    instance.coinRepo = coinRepoProvider.get();
  }
}
