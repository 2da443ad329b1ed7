// Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms:play-services-ads, 19.x
// API), which no reachable registry serves. No ad network is reached: see MobileAds.
package com.google.android.gms.ads.reward;

import android.content.Context;
import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
  void loadAd(String adUnitId, AdRequest adRequest);

  boolean isLoaded();

  void show();

  void setRewardedVideoAdListener(RewardedVideoAdListener listener);

  RewardedVideoAdListener getRewardedVideoAdListener();

  void pause(Context context);

  void resume(Context context);

  void destroy(Context context);
}
