/*
 * Upsell dialog that logs when it is shown and lets the user start a weekly purchase for a given
 * Purchasable or dismiss. onCreate injects the managers and reads the analytics key and item from
 * the arguments; onStart logs the impression and wires the buttons, and onStop drops the click
 * subscriptions so each start binds them again.
 */
package com.tornelix.pigment.features.upsell

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.DialogFragment
import android.support.v7.app.AlertDialog
import android.widget.Button
import com.jakewharton.rxbinding.view.RxView
import com.tornelix.pigment.R
import com.tornelix.pigment.data.AnalyticsManager
import com.tornelix.pigment.data.Purchasable
import com.tornelix.pigment.data.PurchaseManager
import com.tornelix.pigment.injection.AppComponent
import com.tornelix.pigment.util.component
import com.tornelix.pigment.util.circularHide
import com.tornelix.pigment.util.circularReveal
import kotterknife.bindView
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class FacebookUpsellDialog : DialogFragment() {

    companion object {
        private val KEY_KEY = "key"
        private val KEY_ITEM = "item"
    }

    @Inject lateinit var purchaseManager: PurchaseManager
    @Inject lateinit var analyticsManager: AnalyticsManager

    private val subscriptions = CompositeSubscription()
    private lateinit var key: String
    private lateinit var item: Purchasable

    /**
     * Bound lazily through kotterknife, so they are first resolved in onStart once the dialog
     * exists.
     */
    private val faq: SubscriptionFaqView by bindView(R.id.faq)
    private val trial: Button by bindView(R.id.trial)
    private val cancel: Button by bindView(R.id.cancel)
    private val more_info: Button by bindView(R.id.more_info)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context!!.applicationContext.component<AppComponent>().inject(this)
        val args = arguments
        // Both arguments must be present: with no Bundle, key and item stay uninitialized and
        // onStart throws on reading key; the stored item must implement Purchasable or the cast
        // fails.
        if (args != null) {
            key = args.getString(KEY_KEY)
            item = args.getParcelable<Parcelable>(KEY_ITEM) as Purchasable
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context!!)
            .setView(R.layout.upsell_dialog_facebook)
            .create()
    }

    override fun onStart() {
        super.onStart()

        analyticsManager.showUpsell(key)

        subscriptions.add(RxView.clicks(trial)
            .map {
                purchaseManager.weeklySku()
            }
            .doOnNext {
                analyticsManager.showPlayStoreSalesSheet(key, it)
            }
            .subscribe {
                purchaseManager.initiatePurchase(key, it, item)
                dismiss()
            })

        subscriptions.add(RxView.clicks(cancel)
            .subscribe {
                dismiss()
            })

        more_info.setOnClickListener { view -> view.circularReveal(faq) }
        faq.okButton.setOnClickListener { view -> view.circularHide(faq) }
    }

    override fun onStop() {
        super.onStop()
        // clear, not unsubscribe, keeps the composite usable so the next onStart can add new
        // subscriptions.
        subscriptions.clear()
    }
}
