/*
 * Builds the RewardAdRepository by reading a Config, an app id and an ad unit id from three
 * providers and passing them to module.rewardAdRepo, throwing a NullPointerException on a null
 * result. In DaggerHomeComponent the three providers fetch their values from the AppComponent, and
 * the factory is wrapped in DoubleCheck, so the values are read only once.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.data.ads.RewardAdRepository;
import com.tornelix.pigment.data.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeComponent_Module_RewardAdRepoFactory
    implements Factory<RewardAdRepository> {
  private final HomeComponent.Module module;

  private final Provider<Config> configProvider;

  private final Provider<String> appIdProvider;

  private final Provider<String> adUnitIdProvider;

  public HomeComponent_Module_RewardAdRepoFactory(
      HomeComponent.Module module, 
      Provider<Config> configProvider, 
      Provider<String> appIdProvider, 
      Provider<String> adUnitIdProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert adUnitIdProvider != null;
    this.adUnitIdProvider = adUnitIdProvider;
  }

  @Override
  public RewardAdRepository get() {
    // The arguments are evaluated left to right: config, then appId, then adUnitId. A null from an
    // AppComponent-backed provider fails in that provider's own null check before rewardAdRepo is
    // reached.
    RewardAdRepository provided =
        module.rewardAdRepo(
            configProvider.get(), appIdProvider.get(), adUnitIdProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * DaggerHomeComponent calls this once and wraps the result so the adRepository and workers
   * factories share it.
   */
  public static Factory<RewardAdRepository> create(
      HomeComponent.Module module, 
      Provider<Config> configProvider, 
      Provider<String> appIdProvider, 
      Provider<String> adUnitIdProvider) {
    return new HomeComponent_Module_RewardAdRepoFactory(
        module, configProvider, appIdProvider, adUnitIdProvider);
  }
}
