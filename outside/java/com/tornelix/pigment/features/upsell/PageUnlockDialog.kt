/*
 * Shows a dialog where the user can unlock a page by spending coins, earn coins from a rewarded
 * ad, or open the premium upsell dialog. The factory chooses between this coin flow and the
 * subscription prompt using a config flag. Results travel through the subscriptionResults relay: a
 * successful unlock, or a result forwarded from the upsell dialog, is pushed into it, and any
 * emission dismisses this dialog. Dependencies are injected in onCreate, while click and balance
 * subscriptions are made in onStart and cleared in onStop, so they only run while the dialog is
 * started.
 */
package com.tornelix.pigment.features.upsell

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding.view.clicks
import com.jakewharton.rxrelay.PublishRelay
import com.tornelix.pigment.R
import com.tornelix.pigment.data.AnalyticsManager
import com.tornelix.pigment.data.ProductDetails
import com.tornelix.pigment.data.PurchaseManager
import com.tornelix.pigment.data.SubscriptionResult
import com.tornelix.pigment.data.ads.AdRepository
import com.tornelix.pigment.data.coins.CoinRepository
import com.tornelix.pigment.data.config.Config
import com.tornelix.pigment.features.home.library.SelectedPage
import com.tornelix.pigment.injection.AppComponent
import com.tornelix.pigment.util.AppUtils
import com.tornelix.pigment.util.wiggle
import javax.inject.Inject
import kotterknife.bindView
import rx.Observable
import rx.subscriptions.CompositeSubscription

class PageUnlockDialog : DialogFragment(), AdRepository.AdListener {

  companion object Factory {
    /**
     * When "and_coins_enabled" is false, the subscription prompt is used instead; otherwise each
     * unauthorized result opens this dialog through UnlockPromptTransformer.
     */
    fun maybeShowPageUnlockPrompt(
        activity: FragmentActivity,
        key: String
    ): Observable.Transformer<SubscriptionResult<SelectedPage>, SubscriptionResult<SelectedPage>> {
      val appComponent: AppComponent = AppUtils.component(activity.application)
      return if (!appComponent.config().getBoolean("and_coins_enabled")) {
        PremiumUpsellDialog.maybeShowSubscriptionPrompt(activity, key)
      } else {
        UnlockPromptTransformer(key, activity)
      }
    }

    fun resubscribe(
        activity: FragmentActivity,
        key: String
    ): Observable<SubscriptionResult<SelectedPage>> {
      // Looks up a dialog already shown under the key + "_unlock_dialog" tag and returns its
      // relay; with no such dialog, the returned empty observable completes at once.
      val dialog = activity.supportFragmentManager.findFragmentByTag(key + "_unlock_dialog") as PageUnlockDialog?
      return dialog?.subscriptionResults ?: Observable.empty<SubscriptionResult<SelectedPage>>()
    }

    /**
     * Key and item go into the arguments bundle, under the same names onCreate reads back, so they
     * survive fragment recreation.
     */
    fun create(key: String, item: SelectedPage): PageUnlockDialog {
      val dialog = PageUnlockDialog()
      val args = Bundle()
      args.putString("key", key)
      args.putParcelable("item", item)
      dialog.arguments = args
      return dialog
    }

    fun dismissIfShowing(
        activity: FragmentActivity,
        key: String
    ) {
      // Both the upsell dialog and this dialog are looked up by tag, and either may be absent;
      // each found one is dismissed.
      val dialog = activity.supportFragmentManager.findFragmentByTag("upsell_dialog") as DialogFragment?
      dialog?.dismiss()

      val coinDialog = activity.supportFragmentManager.findFragmentByTag(key + "_unlock_dialog") as DialogFragment?
      coinDialog?.dismiss()
    }
  }

  /**
   * Besides the external subscribers, onStart subscribes to this relay so that any emission
   * dismisses the dialog.
   */
  val subscriptionResults: PublishRelay<SubscriptionResult<SelectedPage>> = PublishRelay.create<SubscriptionResult<SelectedPage>>()
  private val subscriptions = CompositeSubscription()
  private val deps = Deps()

  private val animation: LottieAnimationView by bindView(R.id.animation)
  private val coins: TextView by bindView(R.id.coins)
  private val needMoreText: TextView by bindView(R.id.need_more_text)
  private val unlockButton: Button by bindView(R.id.unlock)
  private val earnButton: Button by bindView(R.id.earn_credits)
  private val upgradeButton: Button by bindView(R.id.upgrade)
  /**
   * Set by onRewarded while the ad is in front and consumed in onResume, so the coin animation
   * plays when the dialog is visible again.
   */
  private var playAnimationPending = false

  lateinit var key: String
  lateinit var item: SelectedPage

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must finish before deps is used below.
    val appComponent: AppComponent = AppUtils.component(context.applicationContext)
    DaggerUpsellComponent.builder()
        .appComponent(appComponent)
        .module(UpsellComponent.Module(activity))
        .build()
        .inject(deps)
    key = arguments.getString("key")
    item = arguments.getParcelable("item")
    deps.adRepo.setListener(this)
    deps.adRepo.loadAd()
  }

  override fun onCreateView(
      inflater: LayoutInflater?,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? = inflater?.inflate(R.layout.dialog_unlock, container, false)

  /**
   * Keeps the coin scale-up from being restarted on every animation frame while it is already
   * running; it is reset when the scale-up ends.
   */
  private var scaleAnimating = false

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Once the Lottie playback passes 60% of its progress, the balance text pops in with an
    // overshoot; onAnimationStart has first shrunk it to zero scale and alpha.
    animation.addAnimatorUpdateListener { valueAnimator ->
      if (!scaleAnimating && valueAnimator.animatedFraction >= 0.6f) {
        scaleAnimating = true
        coins.animate()
            .alpha(1f)
            .scaleX(1f)
            .scaleY(1f)
            .setInterpolator(OvershootInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
              override fun onAnimationEnd(animation: Animator?) {
                scaleAnimating = false
              }
            })
            .start()
      }
    }
    animation.addAnimatorListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator?) {
        coins.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .start()
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Example: a reward arrives while the ad covers the dialog; on return the flag is cleared and
    // the animation plays once.
    if (playAnimationPending) {
      playAnimationPending = false
      animation.playAnimation()
    }
  }

  override fun onStart() {
    super.onStart()

    deps.analytics.showUnlock(key, item.page.id())
    // The listener is set again on every start, after also being set in onCreate.
    deps.adRepo.setListener(this)

    (activity.supportFragmentManager.findFragmentByTag("upsell_dialog") as PremiumUpsellDialog<*>?)?.let { dialog ->
      subscriptions.add(dialog.subscriptionResults.subscribe(subscriptionResults))
    }
    // Any result, whether from an unlock or forwarded from an upsell dialog that is already open
    // and found by the lookup above, dismisses this dialog.
    subscriptions.add(subscriptionResults.subscribe { dismiss() })

    // The unlock cost from config is drawn as text on a coin icon at the right end of the unlock
    // button.
    val coinDrawable = TextImageDrawable(context, unlockButton, R.drawable.ic_coin_white_24dp)
    coinDrawable.setText(deps.config.getLong("and_unlock_page_cost").toString())
    unlockButton.setCompoundDrawablesWithIntrinsicBounds(null, null, coinDrawable, null)

    subscriptions.add(deps.coinRepo.getCoins().subscribe { aLong ->
      coins.text = aLong.toString()
      // Example: with a cost of 50, a balance of 40 disables unlock and shows the need-more text,
      // while a balance of 50 enables it.
      val canUnlock = aLong >= deps.config.getLong("and_unlock_page_cost")
      unlockButton.isEnabled = canUnlock
      needMoreText.visibility = if (canUnlock) View.GONE else View.VISIBLE
    })

    subscriptions.add(
        unlockButton.clicks()
            .map {
              // The cost is read again at click time, and the spendCoins result becomes the
              // result's authorized flag.
              val cost = deps.config.getLong("and_unlock_page_cost")
              Pair(cost, deps.coinRepo.spendCoins(cost))
            }
            .map { pair ->
              SubscriptionResult(item, pair.second,
                  ProductDetails(item.id(), "", "", "${pair.first} credits", pair.first, "credits"))
            }
            .compose(deps.analytics.unlockPage(key))
            .subscribe { result ->
              if (!result.authorized) {
                // A failed spend wiggles the earn button. A success emits a plain authorized
                // result, while the credit-priced ProductDetails only feeds the analytics
                // transformer.
                earnButton.wiggle()
              } else {
                subscriptionResults.call(SubscriptionResult(item, true))
              }
            })

    subscriptions.add(
        earnButton.clicks().subscribe {
          // adLoaded starts true, so the ad is attempted before any load callback arrives; only a
          // reported load failure shows the not-ready message.
          if (!adLoaded) {
            AlertDialog.Builder(context)
              .setMessage(R.string.ad_not_ready_message)
              .setPositiveButton(android.R.string.ok, null)
              .show()
          } else {
            deps.analytics.startAdView(deps.coinRepo.balance.toInt(), item.page.id())
            deps.adRepo.showAd()
          }
        }
    )

    subscriptions.add(
        upgradeButton.clicks().subscribe {
          // The new upsell dialog's results are forwarded into this relay, which in turn dismisses
          // this dialog.
          val dialog = PremiumUpsellDialog(key, item)
          subscriptions.add(dialog.subscriptionResults.subscribe(subscriptionResults))
          dialog.show(fragmentManager, "upsell_dialog")
        }
    )
  }

  override fun onStop() {
    // clear() unsubscribes everything but leaves the CompositeSubscription reusable for the next
    // onStart.
    subscriptions.clear()
    super.onStop()
  }

  private var adLoaded = true

  override fun onAdLoaded() {
    adLoaded = true
  }

  override fun onAdLoadFailed() {
    adLoaded = false
  }

  override fun onRewarded(type: String, amount: Int) {
    // The balance is logged before the reward is added, then the coins are credited and the
    // animation is deferred to onResume.
    deps.analytics.earnCoins(deps.coinRepo.balance.toInt(), amount)
    deps.coinRepo.addCoins(amount)
    playAnimationPending = true
  }

  override fun onAdClosed() {
  }

  /**
   * Filled by Dagger's inject call in onCreate; its lateinit fields throw if they are read before
   * that.
   */
  class Deps {
    @Inject lateinit var adRepo: AdRepository
    @Inject lateinit var config: Config
    @Inject lateinit var analytics: AnalyticsManager
    @Inject lateinit var purchaseManager: PurchaseManager
    @Inject lateinit var coinRepo: CoinRepository
  }
}
