/*
 * Robolectric tests that seed the billing client's test purchases and remote-config values, start
 * the app process, and judge premium by whether Home's fab is visible. Both maps are cleared
 * before the process starts and after each test, so nothing carries into the next test.
 * homeOnceStoreIsRead waits until the billing manager's purchases are non-null, so visibility is
 * never read before the store's first answer.
 */
package com.tornelix.pigment.billing

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tornelix.pigment.billing.playstore.PlayStoreBillingManager
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.waitUntil
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the store reports decides who is premium; Home shows its premium button only to others. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRulesTest {

  @Before
  fun startProcess() {
    // Cleared before startAppProcess so the app starts against an empty store and default config.
    BillingClient.testPurchases.clear()
    FirebaseRemoteConfig.testValues.clear()
    startAppProcess()
  }

  @After
  fun clearStore() {
    BillingClient.testPurchases.clear()
    FirebaseRemoteConfig.testValues.clear()
  }

  private fun homeOnceStoreIsRead(): View {
    val home = launchAppToHome()
    val billing = appSingleton<BillingManager>("billingManager") as PlayStoreBillingManager
    waitUntil("the store's purchases") { billing.purchases.value != null }
    return home.binding.fab
  }

  @Test
  fun voidedSubscriptionTokenDoesNotMakePremium() {
    // The voided token is built from the yearly SKU the store is then made to own, so a visible
    // fab means that subscription grants no premium.
    FirebaseRemoteConfig.testValues["and_void_tokens"] = """["token-${offeredSku { yearlySku() }}"]"""
    storeOwnsSubscription(offeredSku { yearlySku() })

    assertEquals(View.VISIBLE, homeOnceStoreIsRead().visibility)
  }

  @Test
  fun promotionMakesPremiumUntilItExpiresThenIsConsumed() {
    // 604800 seconds is 7 days; purchases 6 and 8 days old fall on either side of it.
    FirebaseRemoteConfig.testValues["and_promos"] = """[{"sku": "promo_week", "expirationInSeconds": 604800}]"""
    fun storeOwnsPromotion(daysAgo: Long) {
      val time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(daysAgo)
      BillingClient.testPurchases[BillingClient.SkuType.INAPP] = listOf(Purchase(
          """{"productId":"promo_week","purchaseToken":"promo-token","purchaseTime":$time}""", "signature"))
    }

    storeOwnsPromotion(daysAgo = 6)
    val fab = homeOnceStoreIsRead()
    waitUntil("Home to see the promotion") { fab.visibility != View.VISIBLE }

    storeOwnsPromotion(daysAgo = 8)
    appSingleton<BillingManager>("billingManager").restorePurchases()
    // The in-app list becoming empty shows that the app consumed the expired purchase through the
    // billing client.
    waitUntil("the expired promotion to be consumed") { BillingClient.testPurchases[BillingClient.SkuType.INAPP]!!.isEmpty() }
    waitUntil("Home to offer premium again") { fab.visibility == View.VISIBLE }
  }
}
