/*
 * Supplies the AdRepository binding by passing a RewardAdRepository from its provider to
 * HomeModule.adRepo. The provider is read again on every get().
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.data.ads.AdRepository;
import com.tornelix.pigment.data.ads.RewardAdRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_AdRepoFactory implements Factory<AdRepository> {
  private final HomeModule module;

  private final Provider<RewardAdRepository> repoProvider;

  public HomeModule_AdRepoFactory(
      HomeModule module, Provider<RewardAdRepository> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public AdRepository get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of handing null to callers.
    return Preconditions.checkNotNull(
        module.adRepo(repoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdRepository> create(
      HomeModule module, Provider<RewardAdRepository> repoProvider) {
    return new HomeModule_AdRepoFactory(module, repoProvider);
  }
}
