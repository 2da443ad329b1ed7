// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads, 19.x API),
// which no reachable registry serves. No ad network is reached: see MobileAds.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Every ad loads after one post to the main looper, and a shown ad is at once watched to the end
 * and closed, one callback per main-looper message. A rewarded video reports REWARD_AMOUNT of
 * REWARD_TYPE, as an ad unit set up with that reward would.
 */
public final class MobileAds {
  public static final String REWARD_TYPE = "reward";
  public static final int REWARD_AMOUNT = 1;

  private MobileAds() {
  }

  public static void initialize(Context context) {
  }

  /** The older form, with the AdMob app id. */
  public static void initialize(Context context, String applicationCode) {
    initialize(context);
  }

  /** A new rewarded video ad for each call. */
  public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
    return new StandInRewardedVideoAd();
  }

  private static final class StandInRewardedVideoAd implements RewardedVideoAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    @Override
    public void loadAd(String adUnitId, AdRequest adRequest) {
      mainHandler.post(() -> {
        loaded = true;
        if (listener != null) {
          listener.onRewardedVideoAdLoaded();
        }
      });
    }

    @Override
    public boolean isLoaded() {
      return loaded;
    }

    @Override
    public void show() {
      if (!loaded) {
        return;
      }
      loaded = false;
      // Like the SDK, each callback comes as its own event, after what the one before it set off.
      deliverInTurn(0,
          () -> listener.onRewardedVideoAdOpened(),
          () -> listener.onRewardedVideoStarted(),
          () -> listener.onRewardedVideoCompleted(),
          () -> listener.onRewarded(new RewardItem() {
            @Override
            public String getType() {
              return REWARD_TYPE;
            }

            @Override
            public int getAmount() {
              return REWARD_AMOUNT;
            }
          }),
          () -> listener.onRewardedVideoAdClosed());
    }

    /** Posts callbacks[index]; each one, once run, posts the next. None runs after destroy. */
    private void deliverInTurn(int index, Runnable... callbacks) {
      if (index == callbacks.length) {
        return;
      }
      mainHandler.post(() -> {
        if (listener == null) {
          return;
        }
        callbacks[index].run();
        deliverInTurn(index + 1, callbacks);
      });
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
      this.listener = listener;
    }

    @Override
    public RewardedVideoAdListener getRewardedVideoAdListener() {
      return listener;
    }

    @Override
    public void pause(Context context) {
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void destroy(Context context) {
      listener = null;
      loaded = false;
    }
  }
}
