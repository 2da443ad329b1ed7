/*
 * Wraps a rewarded video ad in a fragment so that pause, resume and destroy reach the ad object.
 * loadAdUnit may be called before onCreate, in which case the unit id is stored and the load
 * starts once the ad instance exists. show() either plays a loaded ad or, while a load is still
 * running, opens a non-cancelable progress dialog with a five-second timeout. The loaded or failed
 * callback then dismisses that dialog and, on success, plays the ad. Closing an ad starts loading
 * the same unit again, and rewards, starts and failures reach callers through the registered
 * lambdas.
 */
package com.tornelix.pigment.ads.rewards

import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.tornelix.pigment.R
import com.tornelix.pigment.ads.buildAdRequest
import com.tornelix.pigment.core.view.ProgressDialog

import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class RewardAdFragment : Fragment(), RewardAd, RewardedVideoAdListener {

  private lateinit var rewardedVideoAd: RewardedVideoAd
  private var adUnitId: String? = null
  /**
   * Set when loadAdUnit runs before onCreate; onCreate clears it and repeats the call.
   */
  private var loadAdUnitIdOnCreate = false
  /**
   * True between starting loadAd and the loaded or failed callback; getAndSet keeps a second call
   * from starting a duplicate load.
   */
  private val loadingAd = AtomicBoolean(false)
  private var onRewarded: ((type: String, amount: Int) -> Unit)? = null
  private var onStarted: (() -> Unit)? = null
  private var onFailedToLoad: ((errorCode: Int) -> Unit)? = null

  private var adLoadingDialog: ProgressDialog? = null
  private val adTimeoutHandler = Handler()
  private val adTimeoutRunnable = object : Runnable {
    override fun run() {
      // A load that takes too long is reported as a failure with a custom code.
      onRewardedVideoAdFailedToLoad(AD_TIMEOUT_ERROR_CODE)
    }
  }
  /**
   * Lets show() tell a failed load from one that was never requested, so it returns quietly
   * instead of throwing.
   */
  private var failedToLoadAd: Boolean = false

  override fun loadAdUnit(adUnitId: String) {
    this.adUnitId = adUnitId
    if (!::rewardedVideoAd.isInitialized) {
      loadAdUnitIdOnCreate = true
    } else {
      // An ad that is already loaded is kept rather than replaced.
      if ((!rewardedVideoAd.isLoaded) && !loadingAd.getAndSet(true)) {
        rewardedVideoAd.loadAd(adUnitId, buildAdRequest())
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(requireContext())
    rewardedVideoAd.rewardedVideoAdListener = this
    if (adUnitId != null && loadAdUnitIdOnCreate) {
      loadAdUnitIdOnCreate = false
      loadAdUnit(adUnitId!!)
    }
  }

  override fun onDestroy() {
    adTimeoutHandler.removeCallbacks(adTimeoutRunnable)
    rewardedVideoAd.destroy(requireContext())
    super.onDestroy()
  }

  override fun onPause() {
    rewardedVideoAd.pause(requireContext())
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    rewardedVideoAd.resume(requireContext())
  }

  override fun onRewarded(reward: RewardItem) {
    onRewarded?.invoke(reward.type, reward.amount)
  }

  override fun onRewardedVideoAdLeftApplication() { }

  override fun onRewardedVideoAdClosed() {
    // Prefetches the next ad so that a later show() finds it ready or loading.
    adUnitId?.let { loadAdUnit(it) }
  }

  override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
    adTimeoutHandler.removeCallbacks(adTimeoutRunnable)
    // The timeout runnable also lands here, so a slow load counts as a failure until a later load
    // succeeds.
    failedToLoadAd = true
    onFailedToLoad?.invoke(errorCode)
    loadingAd.set(false)
    adLoadingDialog?.let {dialog ->
      adLoadingDialog = null
      dismissDialog(dialog)
    }
  }

  override fun onRewardedVideoAdLoaded() {
    failedToLoadAd = false
    loadingAd.set(false)
    adTimeoutHandler.removeCallbacks(adTimeoutRunnable)
    // The dialog exists only if show() was called mid-load, so the ad plays at once only when the
    // user is already waiting for it.
    adLoadingDialog?.let { dialog ->
      adLoadingDialog = null
      dialog.dismiss()
      rewardedVideoAd.show()
    }
  }

  override fun onRewardedVideoAdOpened() { }

  override fun onRewardedVideoStarted() {
    onStarted?.invoke()
  }

  override fun onRewardedVideoCompleted() { }

  override fun setOnRewarded(onRewarded: ((String, Int) -> Unit)?) {
    this.onRewarded = onRewarded
  }

  override fun setOnStarted(onStarted: (() -> Unit)?) {
    this.onStarted = onStarted
  }

  override fun setOnFailedToLoad(onFailedToLoad: ((Int) -> Unit)?) {
    this.onFailedToLoad = onFailedToLoad
  }

  override fun show() {
    if (loadingAd.get()) {
      if (adLoadingDialog == null) {
        val context = requireContext()
        val themeValue = TypedValue()
        context.theme.resolveAttribute(R.attr.alertDialogTheme, themeValue, true)
        val dialog = ProgressDialog(context, themeValue.resourceId)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null)
        view.findViewById<TextView>(R.id.message)?.setText(R.string.loading_reward_video)
        dialog.setOnDismissListener {
          adLoadingDialog = null
        }
        dialog.setView(view)
        dialog.setCancelable(false)
        dialog.show()
        adLoadingDialog = dialog
        adTimeoutHandler.postDelayed(adTimeoutRunnable, AD_TIMEOUT_DELAY_MILLIS)
      }
    } else if (rewardedVideoAd.isLoaded) {
      rewardedVideoAd.show()
    } else if (!failedToLoadAd){
      throw IllegalStateException("You must call loadAdUnit(adUnitId) before calling show().")
    }
  }

  /**
   * Dismissing can throw IllegalArgumentException when the dialog's window is no longer attached;
   * that case is only logged.
   */
  private fun dismissDialog(dialog: ProgressDialog) {
    try {
      dialog.dismiss()
    } catch (iae: IllegalArgumentException) {
      Timber.d(iae,  "Attempted to dismiss dialog when not attached to window manager")
    }
  }

  companion object {
    private const val AD_TIMEOUT_ERROR_CODE = 10001
    private const val AD_TIMEOUT_DELAY_MILLIS = 5000L
  }
}
