/*
 * Runs a rewarded video ad behind AdRepository and drives it from activity lifecycle events.
 * Construction initialises the ads SDK and fetches the ad instance, and loadAd and showAd act only
 * when the ad's loaded state allows. A private listener maps the ad's callbacks onto the
 * AdListener and starts a new load after each close.
 */
package com.tornelix.pigment.data.ads

import android.app.Activity
import com.chartboost.sdk.Chartboost
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.tornelix.pigment.config.Config
import com.tornelix.pigment.injection.ActivityLifecycle
import com.tornelix.pigment.injection.ActivityWorker

class RewardAdRepository(
  val activity: Activity,
  val config: Config,
  val appId: String,
  val adUnitId: String
) : AdRepository, ActivityWorker {

  var ad: RewardedVideoAd?

  init {
    MobileAds.initialize(activity, appId)
    ad = MobileAds.getRewardedVideoAdInstance(activity)
  }

  /**
   * Assigning wraps the given listener, which may be null, in a new RewardVideoListener and
   * attaches that to the ad.
   */
  override var listener: AdRepository.AdListener? = null
    set(value) {
      val videoListener = RewardVideoListener(this, config, value)
      ad?.rewardedVideoAdListener = videoListener
    }

  /**
   * Does nothing while an ad is already loaded; otherwise requests one for adUnitId with a default
   * request.
   */
  override fun loadAd() {
    ad?.run {
      if (!isLoaded) {
        loadAd(adUnitId, AdRequest.Builder().build())
      }
    }
  }

  override fun showAd() {
    ad?.run {
      if (isLoaded) {
        show()
      }
    }
  }

  override fun onActivityLifecycle(activity: Activity, event: ActivityLifecycle) {
    when (event) {
      ActivityLifecycle.CREATE -> {
        loadAd()
        Chartboost.onCreate(activity)
      }
      ActivityLifecycle.START -> {
        Chartboost.onStart(activity)
      }
      ActivityLifecycle.RESUME -> {
        // The ad is given the activity from the constructor, while Chartboost gets the one passed
        // with the event.
        ad?.resume(this.activity)
        Chartboost.onResume(activity)
      }
      ActivityLifecycle.PAUSE -> {
        ad?.pause(this.activity)
        Chartboost.onPause(activity)
      }
      ActivityLifecycle.STOP -> {
        Chartboost.onStop(activity)
      }
      ActivityLifecycle.DESTROY -> {
        ad?.destroy(this.activity)
        Chartboost.onDestroy(activity)
      }
      ActivityLifecycle.BACK_PRESSED -> {
        Chartboost.onBackPressed()
      }
    }
  }

  private class RewardVideoListener(
    private val adRepo: AdRepository,
    private val config: Config,
    private val listener: AdRepository.AdListener?
  ) : RewardedVideoAdListener {
    override fun onRewarded(reward: RewardItem?) {
      reward?.run {
        // The amount passed on is the config value for and_ad_view_reward truncated to Int, not
        // the amount on the RewardItem.
        listener?.onRewarded(type, config.getLong("and_ad_view_reward").toInt())
      }
    }

    override fun onRewardedVideoAdClosed() {
      listener?.onAdClosed()
      // Starts the next load right after a close, so a later showAd has an ad to show.
      adRepo.loadAd()
    }

    override fun onRewardedVideoAdLeftApplication() {}

    override fun onRewardedVideoAdLoaded() {
      listener?.onAdLoaded()
    }

    override fun onRewardedVideoAdOpened() {}

    override fun onRewardedVideoStarted() {}

    override fun onRewardedVideoCompleted() {}

    /**
     * The error code is dropped, so listeners only learn that loading failed.
     */
    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
      listener?.onAdLoadFailed()
    }
  }
}
