package com.tornelix.pigment.billing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tornelix.pigment.AppModule
import com.tornelix.pigment.PigmentApp
import com.tornelix.pigment.R
import com.tornelix.pigment.awaitStartedActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity
import com.tornelix.pigment.features.splash.SplashActivity
import java.time.Duration
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

fun <T : Activity> start(type: Class<T>, intent: Intent): T =
    Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

/** Opens the app from its launcher icon and returns the screen Splash hands on to. */
fun launchApp(): Intent {
  val app = RuntimeEnvironment.getApplication()
  val splash = start(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
  return awaitStartedActivity(splash)
}

/** First launch: Splash, the onboarding page picker (skipped), then Home. */
fun launchAppToHome(): HomeActivity {
  val picker = start(PagePickerActivity::class.java, launchApp())
  picker.findViewById<View>(R.id.skip).performClick()
  val homeIntent = awaitStartedActivity(picker)
  assertEquals(HomeActivity::class.java.name, homeIntent.component?.className)
  return start(HomeActivity::class.java, homeIntent)
}

/** The store reports this subscription as already bought (as after a purchase on another device). */
fun storeOwnsSubscription(sku: String) {
  BillingClient.testPurchases[BillingClient.SkuType.SUBS] = listOf(Purchase(
      """{"productId":"$sku","orderId":"GPA.1","purchaseToken":"token-$sku","purchaseTime":${System.currentTimeMillis()},"acknowledged":true}""",
      "signature"))
}

/** The app's own product id for one of its subscription offers, as its remote config defaults name it. */
fun offeredSku(pick: SkuProvider.() -> String): String = AppModule.skuProvider(AppModule.config()).pick()

/** One of the app's singletons, from its DI component (the provider named [name]Provider). */
@Suppress("UNCHECKED_CAST")
fun <T> appSingleton(name: String): T {
  val component = (RuntimeEnvironment.getApplication() as PigmentApp).generatedComponent()
  val field = component.javaClass.getDeclaredField("${name}Provider").apply { isAccessible = true }
  return (field.get(component) as Provider<*>).get() as T
}
