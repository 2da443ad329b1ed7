/*
 * Launch-time upsell dialog. It shows a swipeable pager with tabs, starts a weekly purchase for
 * the trial, or hands on to the full premium upsell. It closes itself once SubscriptionRepository
 * reports a subscription, however that subscription came about.
 */
package com.tornelix.pigment.features.upsell.launch

import android.os.Bundle
import com.tornelix.pigment.billing.BillingManager
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.databinding.DialogUpsellLaunchBinding
import com.tornelix.pigment.features.upsell.openPremiumUpsellIntent
import com.tornelix.pigment.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class LaunchUpsellActivity : Hilt_LaunchUpsellActivity() {

  @Inject lateinit var billingManager: BillingManager
  @Inject lateinit var subscriptionRepository: SubscriptionRepository
  @Inject lateinit var navigator: Navigator

  private lateinit var binding: DialogUpsellLaunchBinding

  private val adapter = LaunchUpsellAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DialogUpsellLaunchBinding.inflate(layoutInflater)
    setContentView(binding.root)

    binding.pager.adapter = adapter
    // The adapter is set first so the tabs are built from its pages.
    binding.tabs.setupWithViewPager(binding.pager)

    binding.close.setOnClickListener { finish() }
    // The trial comes with the weekly subscription.
    binding.buttonTrial.setOnClickListener {
      // The purchase result is not read here; the subscribed observer below is what closes the
      // screen.
      billingManager.initiatePurchase(this, billingManager.getWeeklySku())
    }
    binding.subscriptions.setOnClickListener {
      startActivity(openPremiumUpsellIntent(navigator, "launch_upsell", "launch_upsell"))
      // The launch dialog closes as it hands on, so back from the full upsell does not return
      // here.
      finish()
    }

    // A null or false value keeps the dialog open; only a confirmed true closes it.
    subscriptionRepository.subscribed.observe(this) { subscribed ->
      if (subscribed == true) finish()
    }
  }
}
