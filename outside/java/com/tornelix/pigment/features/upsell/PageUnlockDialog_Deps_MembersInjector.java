/*
 * Fills the five dependency fields of a PageUnlockDialog.Deps object from Dagger providers. The
 * constructor or create stores one provider per dependency in final fields. injectMembers then
 * calls each provider's get once per injection and writes the result into the matching field of
 * the given object, so whether instances are fresh or shared depends on each provider's scope.
 */
package com.tornelix.pigment.features.upsell;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.data.ads.AdRepository;
import com.tornelix.pigment.data.coins.CoinRepository;
import com.tornelix.pigment.data.config.Config;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageUnlockDialog_Deps_MembersInjector implements MembersInjector<PageUnlockDialog.Deps> {
  private final Provider<PurchaseManager> purchaseManagerProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  private final Provider<CoinRepository> coinRepoProvider;

  private final Provider<Config> configProvider;

  private final Provider<AdRepository> adRepoProvider;

  public PageUnlockDialog_Deps_MembersInjector(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<CoinRepository> coinRepoProvider,
      Provider<Config> configProvider,
      Provider<AdRepository> adRepoProvider) {
    // These checks run only when the JVM enables assertions; otherwise a null provider is stored
    // and fails only later, at get inside injectMembers.
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert coinRepoProvider != null;
    this.coinRepoProvider = coinRepoProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert adRepoProvider != null;
    this.adRepoProvider = adRepoProvider;
  }

  /**
   * Static factory that does the same as the constructor, but returns the injector typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<PageUnlockDialog.Deps> create(
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<CoinRepository> coinRepoProvider,
      Provider<Config> configProvider,
      Provider<AdRepository> adRepoProvider) {
    return new PageUnlockDialog_Deps_MembersInjector(purchaseManagerProvider, analyticsProvider, coinRepoProvider, configProvider, adRepoProvider);
  }

  @Override
  public void injectMembers(PageUnlockDialog.Deps instance) {
    // A null target fails fast, before any provider is called, so no provider side effects happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order; if a provider's get throws, the fields before it
    // are already set and the later ones stay unassigned.
    instance.purchaseManager = purchaseManagerProvider.get();
    instance.analytics = analyticsProvider.get();
    instance.coinRepo = coinRepoProvider.get();
    instance.config = configProvider.get();
    instance.adRepo = adRepoProvider.get();
  }
}
