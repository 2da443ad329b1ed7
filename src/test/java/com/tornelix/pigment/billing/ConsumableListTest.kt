package com.tornelix.pigment.billing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.tornelix.pigment.R
import com.tornelix.pigment.billing.playstore.PlayStoreBillingManager
import com.tornelix.pigment.catalogue.shownTexts
import com.tornelix.pigment.features.consumable.ConsumableListActivity
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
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

/** Nothing in the app opens the coin shop yet: it is opened as a locked page's caller would, with the extras it reads. */
@RunWith(RobolectricTestRunner::class)
class ConsumableListTest {

  @Before
  fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After
  fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun userEarnsCoinsWithAVideoAndSpendsThemOnThePage() {
    // The app has run (Home, billing connected) before the shop opens.
    launchAppToHome()
    val shop = start(ConsumableListActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ConsumableListActivity::class.java)
            .putExtra("source", "library").putExtra("item_id", "page-7").putExtra("cost", 15L).putExtra("thumb", ""))
    val list = shop.findViewById<RecyclerView>(R.id.list)
    val coins = shop.findViewById<TextView>(R.id.coinCount)
    fun row(position: Int): View {
      list.scrollToPosition(position)
      list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
      list.layout(list.left, list.top, list.right, list.bottom)
      return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
    fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    // The page's price, the video, and the store's coin packs (the banner is not a row).
    waitUntil("the coin packs") { list.adapter?.itemCount == 4 }
    assertEquals("10", coins.text)
    assertEquals("15 coins", text(row(0), R.id.cost))
    assertEquals("Not enough coins", text(row(0), R.id.title))
    assertEquals("Watch a video", text(row(1), R.id.title))
    assertEquals("50 coins", text(row(2), R.id.title))
    assertEquals("$0.99", text(row(2), R.id.price))

    // 10 coins don't pay for the page.
    touch(shop.findViewById(R.id.unlockAllButton))
    assertTrue(shownTexts(shop.window.decorView).contains(shop.getString(R.string.need_more_coins)))
    assertFalse(shop.isFinishing)
    assertEquals("10", coins.text)

    // Buying a coin pack opens the store's flow; the user backs out and gets no coins.
    row(2).performClick()
    val billing = shop.billingManager as PlayStoreBillingManager
    waitUntil("the store's flow to end") { billing.subscriptionLoadingStatus.value is SubscriptionResponse.Error }
    assertEquals("10", coins.text)

    // The video, watched to the end, pays 5 coins.
    row(1).performClick()
    waitUntil("the video's coins") { coins.text == "15" }

    row(0).performClick()
    waitUntil("the page to unlock") { shop.isFinishing }
    assertEquals(Activity.RESULT_OK, shadowOf(shop).resultCode)
    assertEquals("page-7", shadowOf(shop).resultIntent.getStringExtra("item_id"))
    assertEquals("0", coins.text)
  }
}
