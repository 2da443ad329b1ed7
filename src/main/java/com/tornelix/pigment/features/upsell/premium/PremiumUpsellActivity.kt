/*
 * Lets the user pick a weekly, monthly or yearly plan and shows each plan's price, with the yearly
 * one also given per month and as a saving over monthly. It then starts the purchase, or a
 * restore, through BillingManager. PremiumUpsellViewModel holds the chosen plan, the prices and
 * the restore state, so they outlive a recreated activity; the activity renders them and forwards
 * clicks. Whenever SubscriptionRepository reports a subscription, the screen finishes with
 * RESULT_OK and the source and item id it was opened with. More info shows an FAQ panel over a
 * scrim, and OK, the scrim or back hide it.
 */
package com.tornelix.pigment.features.upsell.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.tornelix.pigment.R
import com.tornelix.pigment.billing.BillingManager
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.upsell.databinding.DialogUpsellBinding
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellViewModel.RestoreState
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellViewModel.Subscription
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import java.util.Currency
import javax.inject.Inject
import kotlin.math.roundToInt

@AndroidEntryPoint
class PremiumUpsellActivity : Hilt_PremiumUpsellActivity() {

  @Inject lateinit var billingManager: BillingManager
  @Inject lateinit var subscriptionRepository: SubscriptionRepository

  /**
   * Scoped to this activity by viewModels(), so the chosen plan and restore state survive a
   * configuration change.
   */
  private val viewModel: PremiumUpsellViewModel by viewModels()

  private lateinit var binding: DialogUpsellBinding

  private lateinit var source: String
  private lateinit var itemId: String

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DialogUpsellBinding.inflate(layoutInflater)
    setContentView(binding.root)

    source = intent.getStringExtra(EXTRA_SOURCE) ?: "premium_upsell"
    // Without extras the source is "premium_upsell" and the item id falls back to the source.
    itemId = intent.getStringExtra(EXTRA_ITEM_ID) ?: source

    // Once subscribed, the caller gets back the source and item it asked for.
    subscriptionRepository.subscribed.observe(this) { subscribed ->
      if (subscribed == true) {
        setResult(Activity.RESULT_OK, Intent().apply {
          putExtra(EXTRA_SOURCE, source)
          putExtra(EXTRA_ITEM_ID, itemId)
        })
        finish()
      }
    }

    viewModel.setBillingManager(billingManager)
    viewModel.setSubscriptions(listOf(Subscription.Weekly, Subscription.Monthly, Subscription.Yearly))

    binding.weeklyButton.setTitle(getString(R.string.premium_upsell_weekly))
    binding.monthlyButton.setTitle(getString(R.string.premium_upsell_monthly))
    binding.yearlyButton.setTitle(getString(R.string.premium_upsell_yearly))

    viewModel.subscriptionPrices.observe(this) { prices ->
      val weekly = prices[Subscription.Weekly]
      val monthly = prices[Subscription.Monthly]
      val yearly = prices[Subscription.Yearly]
      weekly?.let { binding.weeklyButton.setPrice(getString(R.string.subscription_price, it.price)) }
      monthly?.let { binding.monthlyButton.setPrice(getString(R.string.subscription_price, it.price)) }
      yearly?.let {
        // priceAmount is in micros; the yearly price is also shown per month in its own currency.
        val monthlyMicros = it.priceAmount / 12
        val format = NumberFormat.getCurrencyInstance().apply {
          currency = Currency.getInstance(it.currencyCode)
        }
        binding.yearlyButton.setPrice(
            getString(R.string.subscription_price_monthly, format.format(monthlyMicros / 1_000_000.0)))
        binding.yearlyButton.setDescription(getString(R.string.subscription_price_yearly, it.price))
        // The badge needs a monthly price to compare against; a zero price would divide by zero,
        // so the badge is skipped.
        if (monthly != null && monthly.priceAmount > 0) {
          // Example: 2_499_167 against a monthly 4_990_000 gives 100 * (1 - 0.5008), about 49.9,
          // and the badge shows 50.
          val discount = 100 * (1 - monthlyMicros.toDouble() / monthly.priceAmount)
          binding.yearlyButton.setBadge(getString(R.string.subscription_discount, discount.roundToInt()))
        }
      }
    }

    // Syncs the preselected radio button before the listener is attached, so a plan is chosen even
    // if the user never taps one.
    viewModel.subscription = subscriptionFor(binding.radioGroup.checkedId)
    binding.radioGroup.setCheckChangeListener(object : PremiumUpsellRadioGroup.OnCheckedChangeListener {
      override fun onCheckedChanged(checkedId: Int) {
        viewModel.subscription = subscriptionFor(checkedId)
      }
    })

    binding.continueButton.setOnClickListener {
      // With no button checked the subscription is null and Continue does nothing.
      val subscription = viewModel.subscription ?: return@setOnClickListener
      billingManager.initiatePurchase(this, viewModel.asSku(subscription))
    }

    binding.restore.setOnClickListener {
      // Restoring disables the button until RestorePurchasesCallback moves the state on.
      viewModel._isRestoringPurchases.value = RestoreState.Restoring
      billingManager.restorePurchases(RestorePurchasesCallback(viewModel))
    }
    viewModel._isRestoringPurchases.observe(this) { state ->
      binding.restore.isEnabled = state != RestoreState.Restoring
      if (state == RestoreState.Failed) {
        Toast.makeText(this, R.string.restore_purchases_failed, Toast.LENGTH_LONG).show()
        // Resetting to None after the toast keeps a recreated activity from showing the failure
        // again when it observes the retained state.
        viewModel._isRestoringPurchases.value = RestoreState.None
      }
    }

    binding.moreInfo.setOnClickListener { setFaqVisible(true) }
    binding.faq.okButton.setOnClickListener { setFaqVisible(false) }
    binding.scrim.setOnClickListener { setFaqVisible(false) }
    binding.close.setOnClickListener { finish() }
  }

  override fun onBackPressed() {
    // Back closes the FAQ panel first and leaves the screen only when the panel is hidden.
    if (binding.faq.isVisible) {
      setFaqVisible(false)
    } else {
      super.onBackPressed()
    }
  }

  private fun setFaqVisible(visible: Boolean) {
    binding.faq.isVisible = visible
    binding.scrim.isVisible = visible
  }

  /**
   * Maps a radio group id to its plan by comparing it with the three buttons' view ids; any other
   * id, including none checked, gives null.
   */
  private fun subscriptionFor(checkedId: Int): Subscription? = when (checkedId) {
    binding.weeklyButton.id -> Subscription.Weekly
    binding.monthlyButton.id -> Subscription.Monthly
    binding.yearlyButton.id -> Subscription.Yearly
    else -> null
  }

  companion object {
    private const val EXTRA_SOURCE = "source"
    private const val EXTRA_ITEM_ID = "item_id"
    private const val EXTRA_SOURCE_TIME = "source_time"

    /**
     * Static on the JVM so Java callers can write PremiumUpsellActivity.createIntent.
     */
    @JvmStatic
    fun createIntent(context: Context, srcKey: String, itemId: String, sourceTime: Long): Intent {
      return Intent(context, PremiumUpsellActivity::class.java).apply {
        putExtra(EXTRA_SOURCE, srcKey)
        putExtra(EXTRA_ITEM_ID, itemId)
        putExtra(EXTRA_SOURCE_TIME, sourceTime)
      }
    }
  }
}
