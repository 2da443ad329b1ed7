/*
 * Supplies the set of ActivityWorker objects by passing the current RewardAdRepository to
 * module.workers and rejecting a null set. The home component memoizes it, so every
 * ActivityWorkerFragment injected through one component gets the same set.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.data.ads.RewardAdRepository;
import com.tornelix.pigment.injection.ActivityWorker;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class HomeComponent_Module_WorkersFactory
    implements Factory<Set<ActivityWorker>> {
  private final HomeComponent.Module module;

  private final Provider<RewardAdRepository> rewardAdRepositoryProvider;

  public HomeComponent_Module_WorkersFactory(
      HomeComponent.Module module, 
      Provider<RewardAdRepository> rewardAdRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert rewardAdRepositoryProvider != null;
    this.rewardAdRepositoryProvider = rewardAdRepositoryProvider;
  }

  @Override
  public Set<ActivityWorker> get() {
    // Only a null set is rejected; an empty set is returned as it is.
    Set<ActivityWorker> provided =
        module.workers(rewardAdRepositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * The reward repository provider passed in by DaggerHomeComponent is the same memoized one that
   * the ad repository factory uses.
   */
  public static Factory<Set<ActivityWorker>> create(
      HomeComponent.Module module, 
      Provider<RewardAdRepository> rewardAdRepositoryProvider) {
    return new HomeComponent_Module_WorkersFactory(
        module, rewardAdRepositoryProvider);
  }
}
