// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms:play-services-ads, 19.x
// API), which no reachable registry serves. No ad network is reached: see MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Loads after one post to the main looper; show() opens and then closes the ad. */
public final class InterstitialAd {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private String adUnitId;
  private AdListener adListener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest adRequest) {
    mainHandler.post(() -> {
      loaded = true;
      if (adListener != null) {
        adListener.onAdLoaded();
      }
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (!loaded) {
      return;
    }
    loaded = false;
    mainHandler.post(() -> {
      if (adListener != null) {
        adListener.onAdOpened();
        adListener.onAdClosed();
      }
    });
  }
}
