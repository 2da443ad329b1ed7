/*
 * Covers the premium offer that Home starts on a later launch. On an unpaid user's second launch,
 * Home starts LaunchUpsellActivity. Its trial button opens the store's flow, and its plans link
 * hands on to PremiumUpsellActivity. For a user the store reports as subscribed, Splash hands on
 * an intent without the extra that asks for the offer. The store's purchase list is cleared before
 * and after each test so that an owned subscription cannot carry over.
 */
package com.tornelix.pigment.billing

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.android.billingclient.api.BillingClient
import com.tornelix.pigment.R
import com.tornelix.pigment.billing.playstore.PlayStoreBillingManager
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.upsell.launch.LaunchUpsellActivity
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchUpsellTest {

  @Before
  fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After
  fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun unpaidUserIsOfferedPremiumOnTheirNextLaunch() {
    // The first launch goes through onboarding; the offer is expected only on the launch after it.
    launchAppToHome()

    val homeIntent = launchApp()
    assertEquals(HomeActivity::class.java.name, homeIntent.component?.className)
    val home = start(HomeActivity::class.java, homeIntent)
    val offerIntent = shadowOf(home).nextStartedActivity
    assertEquals(LaunchUpsellActivity::class.java.name, offerIntent.component?.className)
    val offer = start(LaunchUpsellActivity::class.java, offerIntent)

    val pager = offer.findViewById<ViewPager>(R.id.pager)
    assertEquals(4, pager.adapter!!.count)
    assertEquals("All brushes and fills", pager.getChildAt(0).findViewById<TextView>(R.id.message).text)

    // The trial opens the store's flow for the weekly plan; the user backs out and the offer stays.
    offer.findViewById<View>(R.id.button_trial).performClick()
    val billing = offer.billingManager as PlayStoreBillingManager
    // When the user backs out of the store's flow, the subscription loading status turns into an
    // Error, which is what the wait watches for.
    waitUntil("the store's flow to end") { billing.subscriptionLoadingStatus.value is SubscriptionResponse.Error }
    assertFalse(offer.isFinishing)

    // "See all plans" hands on to the premium offers.
    offer.findViewById<View>(R.id.subscriptions).performClick()
    assertEquals(PremiumUpsellActivity::class.java.name, shadowOf(offer).nextStartedActivity.component?.className)
    assertTrue(offer.isFinishing)
  }

  @Test
  fun subscriberIsNotOfferedPremiumAtLaunch() {
    storeOwnsSubscription(offeredSku { monthlySku() })
    val home = launchAppToHome()
    // Waiting until the fab is no longer visible makes sure billing has reported the subscription
    // before the next launch's intent is read.
    waitUntil("Home to see the subscription") { home.binding.fab.visibility != View.VISIBLE }

    val homeIntent = launchApp()
    assertFalse(homeIntent.hasExtra("extra_show_on_launch_intent"))
  }
}
