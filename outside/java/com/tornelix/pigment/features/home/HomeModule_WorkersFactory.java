/*
 * Produces the set of ActivityWorker objects for the home screen by passing a RewardAdRepository
 * to HomeModule.workers. The repository provider is read on each get(), so the set is rebuilt on
 * every call.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.data.ads.RewardAdRepository;
import com.tornelix.pigment.injection.ActivityWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class HomeModule_WorkersFactory implements Factory<Set<ActivityWorker>> {
  private final HomeModule module;

  private final Provider<RewardAdRepository> adRepoProvider;

  public HomeModule_WorkersFactory(HomeModule module, Provider<RewardAdRepository> adRepoProvider) {
    assert module != null;
    this.module = module;
    assert adRepoProvider != null;
    this.adRepoProvider = adRepoProvider;
  }

  @Override
  public Set<ActivityWorker> get() {
    // An empty set passes this check. Only a null return from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.workers(adRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Set<ActivityWorker>> create(
      HomeModule module, Provider<RewardAdRepository> adRepoProvider) {
    return new HomeModule_WorkersFactory(module, adRepoProvider);
  }
}
