/*
 * Produces the RewardRepository by calling the module's provideRewardRepo with the current
 * SharedPreferences, Config and StringProvider from its three providers. Every get() calls the
 * module again; DaggerDailyRewardComponent wraps this factory in DoubleCheck, so there it runs
 * only once.
 */
package com.tornelix.pigment.features.dailyreward;

import android.content.SharedPreferences;

import com.tornelix.pigment.data.StringProvider;
import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.reward.RewardRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DailyRewardComponent_Module_ProvideRewardRepoFactory implements Factory<RewardRepository> {
  private final DailyRewardComponent.Module module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Config> configProvider;

  private final Provider<StringProvider> stringProvider;

  public DailyRewardComponent_Module_ProvideRewardRepoFactory(
      DailyRewardComponent.Module module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Config> configProvider,
      Provider<StringProvider> stringProvider) {  
    // These asserts run only with assertions enabled, so a null argument may otherwise surface
    // later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert stringProvider != null;
    this.stringProvider = stringProvider;
  }

  @Override
  public RewardRepository get() {  
    // If the module returns null, this throws a NullPointerException with the message below
    // instead of passing null on to the dialog.
    return Preconditions.checkNotNull(
        module.provideRewardRepo(prefsProvider.get(), configProvider.get(), stringProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RewardRepository> create(
      DailyRewardComponent.Module module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Config> configProvider,
      Provider<StringProvider> stringProvider) {  
    return new DailyRewardComponent_Module_ProvideRewardRepoFactory(
        module, prefsProvider, configProvider, stringProvider);
  }
}
