// Stand-in for Google Mobile Ads' RewardedVideoAdListener
// (com.google.android.gms:play-services-ads, 19.x API), which no reachable registry serves. No ad
// network is reached: see MobileAds.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
  void onRewardedVideoAdLoaded();

  void onRewardedVideoAdOpened();

  void onRewardedVideoStarted();

  void onRewardedVideoAdClosed();

  void onRewarded(RewardItem reward);

  void onRewardedVideoAdLeftApplication();

  void onRewardedVideoAdFailedToLoad(int errorCode);

  void onRewardedVideoCompleted();
}
