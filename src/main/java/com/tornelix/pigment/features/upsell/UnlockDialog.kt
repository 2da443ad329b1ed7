/*
 * A dialog that lets the user unlock one item by spending coins, or move on to the premium upsell
 * dialog. The companion's transformer routes each subscription result: authorized results pass
 * straight through, items that cost more than the balance open PremiumUpsellDialog, and the rest
 * open this dialog. Both dialogs report through subscriptionResults. The subscriptions made in
 * onStart are cleared in onStop, so the wiring is rebuilt on every start. The dialog is shown
 * under the tag key + "_unlock_dialog", which resubscribe and dismissIfShowing look up.
 */
package com.tornelix.pigment.features.upsell

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxrelay.PublishRelay
import com.tornelix.pigment.R
import com.tornelix.pigment.data.AnalyticsManager
import com.tornelix.pigment.data.ProductDetails
import com.tornelix.pigment.data.Purchasable
import com.tornelix.pigment.data.PurchaseManager
import com.tornelix.pigment.data.SubscriptionResult
import com.tornelix.pigment.data.coins.CoinRepository
import com.tornelix.pigment.injection.AppComponent
import com.tornelix.pigment.util.component

import kotterknife.bindView

import rx.Observable
import rx.subscriptions.CompositeSubscription

class UnlockDialog<T> : android.support.v4.app.DialogFragment() where T : Purchasable, T : Parcelable {

  companion object Factory {

    /**
     * Puts key and item into the fragment arguments so they survive recreation; onCreate reads
     * them back.
     */
    fun <T> create(key: String, item: T): UnlockDialog<T> where T : Purchasable, T : Parcelable {
      val dialog = UnlockDialog<T>()
      val bundle = Bundle()
      bundle.putString("key", key)
      bundle.putParcelable("item", item)
      dialog.arguments = bundle
      return dialog
    }

    /**
     * Reconnects to a dialog already registered under the same tag, for example after the activity
     * is recreated; if none is found, the observable completes without emitting.
     */
    fun <T> resubscribe(activity: FragmentActivity, key: String): Observable<SubscriptionResult<T>> where T : Purchasable, T : Parcelable {
      val dialogFragment = activity.supportFragmentManager
          .findFragmentByTag("${key}_unlock_dialog") as UnlockDialog<T>?
      return dialogFragment?.subscriptionResults ?: Observable.empty<SubscriptionResult<T>>()
    }

    /**
     * Dismisses both the premium upsell dialog and this key's unlock dialog, whichever of them is
     * showing.
     */
    fun dismissIfShowing(activity: FragmentActivity, key: String) {
      (activity.supportFragmentManager
          .findFragmentByTag("upsell_dialog") as DialogFragment?)?.dismiss()
      (activity.supportFragmentManager
          .findFragmentByTag("${key}_unlock_dialog") as DialogFragment?)?.dismiss()
    }

    fun <T> maybeShowPageUnlockPrompt(activity: FragmentActivity, key: String)
        : Observable.Transformer<SubscriptionResult<T>, SubscriptionResult<T>>
        where T : Purchasable, T : Parcelable {

      val coinRepo = activity.application.component<AppComponent>()
          .coinRepository()

      return Observable.Transformer { resultObservable ->
        resultObservable.flatMap { result ->
          if (result.authorized) {
            Observable.just(result)
          } else if (result.item.cost() > coinRepo.getBalance()) {
            PremiumUpsellDialog
                .show(activity, key, result.item)
                .subscriptionResults
          } else {
            val dialog = UnlockDialog.create(key, result.item)
            // This tag must match the lookup in resubscribe and dismissIfShowing.
            dialog.show(activity.supportFragmentManager, "${key}_unlock_dialog")
            dialog.subscriptionResults
          }
        }
      }
    }
  }

  /**
   * Holds the dependencies that DaggerUpsellComponent injects in onCreate; the fields are unset
   * until then.
   */
  class Deps {
    lateinit var coinRepo: CoinRepository
    lateinit var purchaseManager: PurchaseManager
    lateinit var analytics: AnalyticsManager
  }

  /**
   * The single output for results from this dialog and from any premium dialog it forwards;
   * observers only see values emitted after they subscribe.
   */
  val subscriptionResults: PublishRelay<SubscriptionResult<T>>
      = PublishRelay.create<SubscriptionResult<T>>()
  private val subscriptions = CompositeSubscription()
  private val deps = Deps()
  lateinit var key: String
  lateinit var item: T
  private val unlockButton: Button by bindView(R.id.unlock)
  private val upgradeButton: Button by bindView(R.id.upgrade)
  private val needMoreText: TextView by bindView(R.id.need_more_text)
  internal val coins: TextView by bindView(R.id.coins)
  private val animation: LottieAnimationView by bindView(R.id.animation)
  private var animateCoins: Boolean = false
  /**
   * Keeps later animation frames from restarting the coin pop-in while it is still running.
   */
  internal var animatingCoins: Boolean = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val component = DaggerUpsellComponent.builder()
        .appComponent(context!!.applicationContext.component<AppComponent>())
        .build()
    component.inject(deps)
    // The arguments from create are required, because key and item are lateinit and onStart reads
    // both.
    arguments?.let {
      key = it.getString("key")
      item = it.getParcelable("item")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_unlock, container, false)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Once the Lottie animation passes 60% progress, pops the coin count back in with an
    // overshoot.
    animation.addAnimatorUpdateListener(object: ValueAnimator.AnimatorUpdateListener {
      override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        if(!animatingCoins) {
          if (valueAnimator.animatedFraction >= 0.6f) {
            animatingCoins = true
            coins.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setInterpolator(OvershootInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                  override fun onAnimationEnd(animation: Animator?) {
                    animatingCoins = false
                  }
                })
                .start()
          }
        }
      }
    })
    // Hides the coin count when the animation starts, so the pop-in has something to reveal.
    animation.addAnimatorListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator?) {
        coins.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f).start()
      }
    })
  }

  override fun onStart() {
    super.onStart()

    deps.analytics.showUnlock(key, item.id())

    // Forwards results from a premium dialog that survived a restart, for example after a
    // rotation.
    val fragment = activity!!
        .supportFragmentManager.findFragmentByTag("upsell_dialog")
    if (fragment is PremiumUpsellDialog<*>) {
      @Suppress("UNCHECKED_CAST")
      subscriptions.add((fragment as PremiumUpsellDialog<T>).subscriptionResults.subscribe(subscriptionResults))
    }

    // Any result, authorized or not, closes this dialog.
    subscriptions.add(subscriptionResults.subscribe { dismiss() })

    val icon = TextImageDrawable(context!!, unlockButton, R.drawable.coin_icon)
    icon.text = item.cost().toString()
    unlockButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    // The unlock button is enabled only when the balance is at least the cost: with balance 4 and
    // cost 5 it is disabled and the need-more text shows.
    subscriptions.add(deps.coinRepo.getCoins().subscribe { it ->
      coins.text = "$it"
      val enabled = it >= item.cost()
      unlockButton.isEnabled = enabled
      needMoreText.visibility = if (enabled) View.GONE else View.VISIBLE
    })

    val purchase = RxView.clicks(unlockButton).map { Unit }
        .map { item.cost() }
        .map { it to deps.coinRepo.spendCoins(it) }
        .map {
          SubscriptionResult(item, it.second,
              ProductDetails(item.id(), "", "", "${it.first} credits", it.first, "credits"))
        }

    subscriptions.add(purchase
        .compose(deps.analytics.unlockPage<T>(key))
        .subscribe {
          // Only authorized unlocks are emitted; a failed spend is dropped and the dialog stays
          // open.
          if (it.authorized) {
            subscriptionResults.call(SubscriptionResult(item, true))
          }
        })

    subscriptions.add(RxView.clicks(upgradeButton).map { Unit }.subscribe {
      val dialog = PremiumUpsellDialog.create(key, item)
      // Premium results are re-emitted here, which also dismisses this dialog.
      subscriptions.add(dialog.subscriptionResults.subscribe(subscriptionResults))
      dialog.show(fragmentManager, "upsell_dialog")
    })
  }

  override fun onResume() {
    super.onResume()
    if(animateCoins) {
      animateCoins = false
      animation.playAnimation()
    }
  }

  override fun onStop() {
    // Uses clear rather than unsubscribe, so the same CompositeSubscription can take new
    // subscriptions on the next onStart.
    subscriptions.clear()
    super.onStop()
  }

}
