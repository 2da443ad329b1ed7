/*
 * Exercises the premium offers screen opened from Home's floating button, using the purchases that
 * BillingClient.testPurchases reports. One path reads the store's prices onto the weekly, monthly
 * and yearly buttons and toggles the FAQ with back. It then backs out of the purchase flow, which
 * leaves the screen open and the button visible. The other path restores a yearly subscription
 * bought elsewhere. The screen then finishes with RESULT_OK and item_id "fab", and Home hides the
 * button. The purchase list is cleared around each test.
 */
package com.tornelix.pigment.billing

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.android.billingclient.api.BillingClient
import com.tornelix.pigment.R
import com.tornelix.pigment.billing.playstore.PlayStoreBillingManager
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
class PremiumUpsellTest {

  @Before
  fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After
  fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun newUserSeesTheOffersFromHomeAndBackingOutOfThePurchaseLeavesThemUnpaid() {
    val home = launchAppToHome()
    waitUntil("the premium button") { home.binding.fab.isVisible }
    home.binding.fab.performClick()
    val upsell = start(PremiumUpsellActivity::class.java, shadowOf(home).nextStartedActivity)

    // Reads a text view inside one of the plan buttons: the price text by default, or the
    // description or badge when its id is given.
    fun price(button: Int, text: Int = R.id.priceText) =
        upsell.findViewById<View>(button).findViewById<TextView>(text).text.toString()
    // The first price is polled for; once it shows, the others are read directly.
    waitUntil("the store's prices") { price(R.id.weeklyButton) == "$1.99" }
    assertEquals("$4.99", price(R.id.monthlyButton))
    assertEquals("$2.50 / month", price(R.id.yearlyButton))
    assertEquals("$29.99 per year", price(R.id.yearlyButton, R.id.descriptionText))
    assertEquals("Save 50%", price(R.id.yearlyButton, R.id.badgeText))

    // "More info" shows the FAQ over the offers; back hides it again.
    upsell.findViewById<View>(R.id.moreInfo).performClick()
    assertTrue(upsell.findViewById<View>(R.id.faq).isVisible)
    upsell.onBackPressed()
    assertFalse(upsell.findViewById<View>(R.id.faq).isVisible)

    // The user picks the weekly plan and continues; in the store's flow they back out.
    upsell.findViewById<View>(R.id.weeklyButton).performClick()
    upsell.findViewById<View>(R.id.continueButton).performClick()
    val billing = upsell.billingManager as PlayStoreBillingManager
    waitUntil("the store's flow to end") { billing.subscriptionLoadingStatus.value is SubscriptionResponse.Error }

    assertFalse(upsell.isFinishing)
    assertTrue(home.binding.fab.isVisible)
  }

  @Test
  fun restoringASubscriptionBoughtElsewhereClosesTheOffersAndHidesThePremiumButton() {
    val home = launchAppToHome()
    waitUntil("the premium button") { home.binding.fab.isVisible }
    home.binding.fab.performClick()
    val upsell = start(PremiumUpsellActivity::class.java, shadowOf(home).nextStartedActivity)

    // The subscription is added after the screen has opened, so it can only be found through the
    // restore button.
    storeOwnsSubscription(offeredSku { yearlySku() })
    upsell.findViewById<View>(R.id.restore).performClick()

    waitUntil("the offers to close") { upsell.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(upsell).resultCode)
    assertEquals("fab", shadowOf(upsell).resultIntent.getStringExtra("item_id"))
    // Home learns of the subscription apart from the offers' result, so the hiding of its button
    // is awaited too.
    waitUntil("Home to drop the premium button") { !home.binding.fab.isVisible }
  }
}
