// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms:play-services-ads, 19.x API),
// which no reachable registry serves. No ad network is reached: see MobileAds.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {
  }

  public void onAdOpened() {
  }

  public void onAdClosed() {
  }
}
