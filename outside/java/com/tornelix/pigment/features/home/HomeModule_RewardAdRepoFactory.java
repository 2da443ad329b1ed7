/*
 * Supplies a RewardAdRepository by calling HomeModule.rewardAdRepo with an activity, a config and
 * two strings read from four providers. Each get() reads all four providers afresh and calls the
 * module method again, so one factory can yield several repositories unless its caller keeps the
 * result. Both strings come from a Provider<String>, so only their argument position tells them
 * apart.
 */
package com.tornelix.pigment.features.home;

import android.support.v4.app.FragmentActivity;

import com.tornelix.pigment.data.ads.RewardAdRepository;
import com.tornelix.pigment.data.config.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_RewardAdRepoFactory implements Factory<RewardAdRepository> {
  private final HomeModule module;

  private final Provider<FragmentActivity> activityProvider;

  private final Provider<Config> configProvider;

  private final Provider<String> appIdProvider;

  private final Provider<String> adUnitProvider;

  public HomeModule_RewardAdRepoFactory(
      HomeModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<Config> configProvider,
      Provider<String> appIdProvider,
      Provider<String> adUnitProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
    assert adUnitProvider != null;
    this.adUnitProvider = adUnitProvider;
  }

  @Override
  public RewardAdRepository get() {
    // The providers are read in parameter order: activity, config, app id, ad unit. Swapping
    // appIdProvider and adUnitProvider would still compile but pass the wrong values. A null from
    // the module raises a NullPointerException.
    return Preconditions.checkNotNull(
        module.rewardAdRepo(
            activityProvider.get(),
            configProvider.get(),
            appIdProvider.get(),
            adUnitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RewardAdRepository> create(
      HomeModule module,
      Provider<FragmentActivity> activityProvider,
      Provider<Config> configProvider,
      Provider<String> appIdProvider,
      Provider<String> adUnitProvider) {
    return new HomeModule_RewardAdRepoFactory(
        module, activityProvider, configProvider, appIdProvider, adUnitProvider);
  }
}
