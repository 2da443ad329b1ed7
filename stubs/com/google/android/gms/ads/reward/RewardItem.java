// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms:play-services-ads, 19.x API),
// which no reachable registry serves. No ad network is reached: see MobileAds.
package com.google.android.gms.ads.reward;

public interface RewardItem {
  String getType();

  int getAmount();
}
