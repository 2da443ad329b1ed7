/*
 * Shows a subscription upsell dialog for one Purchasable item under a key, turns plan-button
 * clicks into purchase requests and fills the button labels with fetched prices. The companion
 * puts key and item into the fragment arguments, and onCreate injects the purchase and analytics
 * managers into Deps and reads those arguments back. onCreateDialog binds the views that onStart
 * then wires up. Every Rx subscription is made in onStart and cleared in onStop, so they are live
 * only while the dialog is started. The dialog dismisses itself on any pushed subscription result,
 * on cancel, or when the purchase manager reports an active subscription.
 */
package com.tornelix.pigment.features.upsell

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxrelay.PublishRelay
import com.tornelix.pigment.R
import com.tornelix.pigment.data.AnalyticsManager
import com.tornelix.pigment.data.Purchasable
import com.tornelix.pigment.data.PurchaseManager
import com.tornelix.pigment.data.SubscriptionResult
import com.tornelix.pigment.injection.AppComponent
import com.tornelix.pigment.util.component
import com.tornelix.pigment.util.MathUtils
import com.tornelix.pigment.util.circularHide
import com.tornelix.pigment.util.circularReveal
import java.text.NumberFormat
import java.util.Currency
import javax.inject.Inject
import rx.subjects.PublishSubject
import rx.subscriptions.CompositeSubscription
import timber.log.Timber

class PremiumUpsellDialog<T : Purchasable> : DialogFragment() {

  /**
   * Public relay: while started, any value pushed here dismisses the dialog.
   */
  val subscriptionResults: PublishRelay<SubscriptionResult<T>> = PublishRelay.create()
  private val subscriptions = CompositeSubscription()
  /**
   * Carries the SKU string of each clicked plan button on to initiatePurchase, together with key
   * and item.
   */
  private val subscriptionClicks: PublishSubject<String> = PublishSubject.create()

  private lateinit var key: String
  private lateinit var item: T

  private lateinit var weeklyButton: Button
  private lateinit var monthlyButton: UpsellButton
  private lateinit var yearlyButton: UpsellButton
  private lateinit var cancel: View
  private lateinit var info: View
  private lateinit var faq: SubscriptionFaqView

  private val deps = Deps()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val component = DaggerUpsellComponent.builder()
        .appComponent(context!!.applicationContext.component<AppComponent>())
        .build()
    component.inject(deps)

    // Arguments must be set, as create does; otherwise key and item stay unset and the first read
    // of key in onStart throws.
    arguments?.let {
      key = it.getString("key")!!
      @Suppress("UNCHECKED_CAST")
      item = it.getParcelable<Parcelable>("item") as T
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(context).inflate(R.layout.dialog_upsell, null)
    weeklyButton = view.findViewById(R.id.weekly)
    monthlyButton = view.findViewById(R.id.monthly)
    yearlyButton = view.findViewById(R.id.yearly)
    cancel = view.findViewById(R.id.cancel)
    info = view.findViewById(R.id.more_info)
    faq = view.findViewById(R.id.faq)
    return AlertDialog.Builder(activity!!)
        .setView(view)
        .create()
  }

  override fun onStart() {
    super.onStart()

    deps.analytics.showUpsell(key)

    subscriptions.add(subscriptionResults.subscribe {
      dismiss()
    })
    subscriptions.add(subscriptionClicks.subscribe {
      deps.purchaseManager.initiatePurchase(key, it, item)
    })

    subscriptions.add(deps.purchaseManager.subscriptionObservable()
        .subscribe { subscribed ->
          if (subscribed) {
            // The allowing-state-loss variant keeps a late emission arriving after the state is
            // saved from throwing.
            dismissAllowingStateLoss()
          }
        })

    // The SKU is read at click time, so each click asks the purchase manager again.
    subscriptions.add(RxView.clicks(weeklyButton)
        .map { Unit }
        .map { deps.purchaseManager.weeklySku() }
        .subscribe(subscriptionClicks))
    subscriptions.add(RxView.clicks(monthlyButton)
        .map { Unit }
        .map { deps.purchaseManager.monthlySku() }
        .subscribe(subscriptionClicks))
    subscriptions.add(RxView.clicks(yearlyButton)
        .map { Unit }
        .map { deps.purchaseManager.yearlySku() }
        .subscribe(subscriptionClicks))
    subscriptions.add(RxView.clicks(cancel)
        .map { Unit }
        .subscribe { dismiss() })

    // These plain listeners are not part of subscriptions and are simply replaced on each onStart.
    info.setOnClickListener { view ->
      view.circularReveal(faq)
    }
    faq.okButton.setOnClickListener { view ->
      view.circularHide(faq)
    }

    subscriptions.add(
        deps.purchaseManager
            .getPrices(listOf(deps.purchaseManager.monthlySku(), deps.purchaseManager.yearlySku()))
            .subscribe({ purchases ->
              val monthly = purchases.find { it.sku == deps.purchaseManager.monthlySku() }
              if (monthly != null) {
                monthlyButton.setPrimaryText(context!!.getString(R.string.pigment_upsell_button_monthly, monthly.price))
              }

              val yearly = purchases.find { it.sku == deps.purchaseManager.yearlySku() }
              if (yearly != null) {
                // Amounts are in micro units, as the division by 1_000_000.0 below shows. For
                // example, 47_990_000 / 12 is about 3_999_166, which formats as 4.00 in the yearly
                // item's currency.
                val yearlyMonthlyPrice = yearly.priceAmount / 12
                val numberFormat = NumberFormat.getCurrencyInstance()
                numberFormat.currency = Currency.getInstance(yearly.currencyCode)
                val price = numberFormat.format(yearlyMonthlyPrice / 1_000_000.0)
                yearlyButton.setPrimaryText(context!!.getString(R.string.pigment_upsell_button_yearly, price))
                yearlyButton.setSecondaryText(context!!.getString(R.string.pigment_upsell_button_yearly_secondary, yearly.price))
                if (monthly != null) {
                  // With a monthly amount of 4_990_000, 1 - 3_999_166 / 4_990_000 is about 0.1986,
                  // giving 19.86 before MathUtils.round with 5.0. toInt then drops any fraction
                  // for the string.
                  val percent = MathUtils.round((1.0 - (yearlyMonthlyPrice.toDouble() / monthly.priceAmount)) * 100.0, 5.0)
                  yearlyButton.setDiscountText(context!!.getString(R.string.pigment_upsell_discount, percent.toInt()))
                }
              }
            }, { e -> Timber.w(e, "Failed to retrieve subscription prices") }))
  }

  override fun onStop() {
    super.onStop()
    // clear rather than unsubscribe leaves the composite usable, so the next onStart can add to it
    // again.
    subscriptions.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  class Deps {
    @Inject
    lateinit var purchaseManager: PurchaseManager
    @Inject
    lateinit var analytics: AnalyticsManager
  }

  companion object {
    /**
     * Key and item go into the arguments bundle, which is where onCreate reads them after a
     * recreation.
     */
    fun <T : Purchasable> create(key: String, item: T): PremiumUpsellDialog<T> {
      return PremiumUpsellDialog<T>().apply {
        arguments = Bundle().apply {
          putString("key", key)
          putParcelable("item", item)
        }
      }
    }

    fun show(activity: FragmentActivity, key: String, id: String) {
      // Wraps a bare id in SimplePurchasable so it can use the generic path.
      show(activity, key, SimplePurchasable(id))
    }

    fun <T : Purchasable> show(activity: FragmentActivity, key: String, item: T)
        : PremiumUpsellDialog<T> = create(key, item).also {
      // The fragment tag is built from the key, so each key gets its own tag.
      it.show(activity.supportFragmentManager, "${key}_upsell_dialog")
    }
  }
}
