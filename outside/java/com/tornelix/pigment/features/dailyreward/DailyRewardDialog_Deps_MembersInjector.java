/*
 * Sets the rewardRepo and coinRepo fields of a DailyRewardDialog.Deps from two providers.
 * DaggerDailyRewardComponent builds this injector in initialize() and calls injectMembers() from
 * inject().
 */
package com.tornelix.pigment.features.dailyreward;

import com.tornelix.pigment.data.coins.CoinRepository;
import com.tornelix.pigment.data.reward.RewardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyRewardDialog_Deps_MembersInjector implements MembersInjector<DailyRewardDialog.Deps> {
  private final Provider<RewardRepository> rewardRepoProvider;

  private final Provider<CoinRepository> coinRepoProvider;

  public DailyRewardDialog_Deps_MembersInjector(
      Provider<RewardRepository> rewardRepoProvider,
      Provider<CoinRepository> coinRepoProvider) {  
    assert rewardRepoProvider != null;
    this.rewardRepoProvider = rewardRepoProvider;
    assert coinRepoProvider != null;
    this.coinRepoProvider = coinRepoProvider;
  }

  public static MembersInjector<DailyRewardDialog.Deps> create(
      Provider<RewardRepository> rewardRepoProvider,
      Provider<CoinRepository> coinRepoProvider) {  
      return new DailyRewardDialog_Deps_MembersInjector(rewardRepoProvider, coinRepoProvider);
  }

  @Override
  public void injectMembers(DailyRewardDialog.Deps instance) {  
    // A null target fails at once with a NullPointerException, before either provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are filled in this order, so if the coin provider throws, rewardRepo is already
    // set while coinRepo keeps its previous value.
    instance.rewardRepo = rewardRepoProvider.get();
    instance.coinRepo = coinRepoProvider.get();
  }
}
