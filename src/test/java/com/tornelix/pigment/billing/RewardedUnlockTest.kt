/*
 * Tests the screen that unlocks a locked page, opened directly with the source and item_id extras
 * its caller would pass. Watching the video finishes it with RESULT_OK and hands back the item_id.
 * Subscribing goes through PremiumUpsellActivity for a result, and a successful restore there is
 * passed back so the page unlocks the same way. Closing finishes it with RESULT_CANCELED.
 */
package com.tornelix.pigment.billing

import android.app.Activity
import android.content.Intent
import android.view.View
import com.android.billingclient.api.BillingClient
import com.tornelix.pigment.R
import com.tornelix.pigment.features.rewardedunlock.RewardedUnlockActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Nothing in the app opens this screen yet: it is opened as a locked page's caller would, with the extras it reads. */
@RunWith(RobolectricTestRunner::class)
class RewardedUnlockTest {

  @Before
  fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After
  fun clearStore() = BillingClient.testPurchases.clear()

  private fun openForLockedPage() = start(RewardedUnlockActivity::class.java,
      Intent(RuntimeEnvironment.getApplication(), RewardedUnlockActivity::class.java)
          .putExtra("source", "library").putExtra("item_id", "page-7"))

  @Test
  fun watchingTheVideoUnlocksThePage() {
    val unlock = openForLockedPage()
    assertFalse(unlock.isFinishing)

    unlock.findViewById<View>(R.id.buttonUnlock).performClick()

    // The reward arrives only after the video completes, so the test polls until the screen
    // finishes rather than checking right after the click.
    waitUntil("the video's reward") { unlock.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(unlock).resultCode)
    assertEquals("page-7", shadowOf(unlock).resultIntent.getStringExtra("item_id"))
  }

  @Test
  fun subscribingInsteadUnlocksThePageAndClosingLeavesItLocked() {
    val unlock = openForLockedPage()
    unlock.findViewById<View>(R.id.buttonSubscribe).performClick()
    // The upsell is started for a result; its request is kept so that the result can be delivered
    // back against it below.
    val forUpsell = shadowOf(unlock).nextStartedActivityForResult
    assertEquals(PremiumUpsellActivity::class.java.name, forUpsell.intent.component?.className)
    val upsell = start(PremiumUpsellActivity::class.java, forUpsell.intent)
    storeOwnsSubscription(offeredSku { weeklySku() })
    upsell.findViewById<View>(R.id.restore).performClick()
    waitUntil("the offers to close") { upsell.isFinishing }

    // The upsell's result code and intent are delivered to the unlock screen by hand, as the
    // framework would on return.
    shadowOf(unlock).receiveResult(forUpsell.intent, shadowOf(upsell).resultCode, shadowOf(upsell).resultIntent)
    assertTrue(unlock.isFinishing)
    assertEquals(Activity.RESULT_OK, shadowOf(unlock).resultCode)
    assertEquals("page-7", shadowOf(unlock).resultIntent.getStringExtra("item_id"))

    val closed = openForLockedPage()
    closed.findViewById<View>(R.id.buttonClose).performClick()
    assertTrue(closed.isFinishing)
    assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).resultCode)
  }
}
