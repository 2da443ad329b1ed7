/*
 * Adds one fragment without a container to each activity, under a fixed tag; it tries to load an
 * interstitial ad on each resume and lets callers show that ad before continuing. A private
 * wrapper creates the InterstitialAd only once, and only when an activity is attached, the
 * InterstitialExperiment is enabled and the user is not known to be subscribed. showThen runs its
 * continuation after the ad closes, or at once if no loaded ad exists.
 */
package com.tornelix.pigment.ads

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.tornelix.pigment.ads.events.AdViewedEvent
import com.tornelix.pigment.analytics.AnalyticsManager
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.store.experiment.isEnabled
import com.tornelix.pigment.store.experiment.ExperimentStore
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@AndroidEntryPoint
class InterstitialFragment : Hilt_InterstitialFragment() {

  @Inject lateinit var analytics: AnalyticsManager
  @Inject lateinit var experiments: ExperimentStore
  @Inject lateinit var adUnits: AdUnits
  @Inject lateinit var subscriptionRepo: SubscriptionRepository

  /**
   * Built on first use after injection, so the injected fields are set by then; the provider reads
   * activity on each call, so it gives null while the fragment is detached.
   */
  private val ad by lazy {
    InterstitialWrapper(
      contextProvider = { activity },
      experiments = experiments,
      subscriptionRepo = subscriptionRepo,
      adUnit = adUnits.adUnitId(AdUnit.Interstitial)
    )
  }

  override fun onResume() {
    super.onResume()
    // Null when ads are disabled or no activity is attached, and then nothing loads.
    ad.get()?.loadAd(buildAdRequest())
  }

  fun showThen(next: () -> Unit) {
    ad.get()?.let {
      it.adListener = object : AdListener() {
        override fun onAdClosed() {
          it.loadAd(buildAdRequest())
          next()
        }

        override fun onAdOpened() {
          analytics.trackEvent(AdViewedEvent(it.adUnitId, "interstitial"))
        }
      }
      // An ad that has not finished loading is skipped rather than waited for, so next runs
      // immediately.
      if (it.isLoaded) {
        it.show()
      } else {
        next()
      }
    } ?: next()
  }

  private class InterstitialWrapper(
    val contextProvider: () -> Context?,
    val experiments: ExperimentStore,
    val subscriptionRepo: SubscriptionRepository,
    private val adUnit: String
  ) {

    private lateinit var ad: InterstitialAd
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    init {
      initialize()
    }

    fun get(): InterstitialAd? {
      if (getEnabled()) {
        initialize()
        return if (::ad.isInitialized) ad else null
      }
      return null
    }

    private fun getEnabled(): Boolean {
      // A null subscribed value counts as not subscribed, so ads stay enabled until a subscription
      // is confirmed.
      return experiments.isEnabled(InterstitialExperiment.INSTANCE) && subscriptionRepo.subscribed.value != true
    }

    private fun initialize() {
      val context = contextProvider()
      if (!getEnabled() || context == null) {
        return
      }

      // getAndSet ensures the InterstitialAd is created at most once, even though initialize runs
      // on every get.
      if (!initialized.getAndSet(true)) {
        ad = InterstitialAd(context)
        ad.adUnitId = adUnit
      }
    }
  }

  companion object {

    private const val TAG = "InterstitialFragment"

    @JvmStatic
    fun attach(
      activity: FragmentActivity
    ): InterstitialFragment {
      var fragment: InterstitialFragment? =
        activity.supportFragmentManager.findFragmentByTag(TAG) as InterstitialFragment?
      if (fragment != null) return fragment

      fragment = InterstitialFragment()
      activity.supportFragmentManager.beginTransaction()
          .add(fragment, TAG)
          .commitAllowingStateLoss()
      return fragment
    }

    @JvmStatic
    fun get(
      activity: FragmentActivity
    ): InterstitialFragment {
      return activity.supportFragmentManager.findFragmentByTag(TAG) as InterstitialFragment?
          ?: attach(activity)
    }
  }
}
