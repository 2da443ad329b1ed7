/*
 * Declares the call Hilt_RewardedUnlockActivity makes on its component to inject the activity
 * during onCreate.
 */
package com.tornelix.pigment.features.rewardedunlock;

public interface RewardedUnlockActivity_GeneratedInjector {
  void injectRewardedUnlockActivity(RewardedUnlockActivity rewardedUnlockActivity);
}
