/*
 * Supplies the AdRepository by passing the current RewardAdRepository to module.adRepo and turning
 * a null result into a NullPointerException. DaggerHomeComponent wraps it in DoubleCheck, so get()
 * runs once per component.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.data.ads.AdRepository;
import com.tornelix.pigment.data.ads.RewardAdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeComponent_Module_AdRepoFactory
    implements Factory<AdRepository> {
  private final HomeComponent.Module module;

  private final Provider<RewardAdRepository> rewardAdRepositoryProvider;

  public HomeComponent_Module_AdRepoFactory(
      HomeComponent.Module module, 
      Provider<RewardAdRepository> rewardAdRepositoryProvider) {
    // These asserts only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert rewardAdRepositoryProvider != null;
    this.rewardAdRepositoryProvider = rewardAdRepositoryProvider;
  }

  @Override
  public AdRepository get() {
    // The reward repository is requested before adRepo runs; in the home component this is the
    // shared memoized instance.
    AdRepository provided =
        module.adRepo(rewardAdRepositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<AdRepository> create(
      HomeComponent.Module module, 
      Provider<RewardAdRepository> rewardAdRepositoryProvider) {
    return new HomeComponent_Module_AdRepoFactory(
        module, rewardAdRepositoryProvider);
  }
}
