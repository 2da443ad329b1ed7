/*
 * Checks two things recorded on the way into Home. The Play Store install referrer broadcast
 * reaches a receiver whose analytics dependency was injected. Each creation of Home raises the
 * launch count kept in the "pigment" preferences, while the first launch time stays fixed. Both
 * tests start the app process with onboarding already done.
 */
package com.tornelix.pigment.about

import android.content.Intent
import com.tornelix.pigment.analytics.AnalyticsManager
import com.tornelix.pigment.analytics.InstallReferrerReceiver
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.startAppProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InstallAndLaunchCountTest {

  private val app get() = RuntimeEnvironment.getApplication()

  @Before
  fun startProcess() {
    startAppProcess()
    onboardingDone()
  }

  @Test
  fun thePlayStoresInstallReferrerReachesAnalytics() {
    app.sendBroadcast(Intent("com.android.vending.INSTALL_REFERRER")
        .setPackage(app.packageName)
        .putExtra("referrer", "utm_source=store&utm_campaign=spring"))
    idleMain()
    // single() fails if no InstallReferrerReceiver, or more than one, is registered with the app.
    val receiver = shadowOf(app).registeredReceivers.map { it.broadcastReceiver }
        .filterIsInstance<InstallReferrerReceiver>().single()
    assertTrue(receiver.injected)
    assertTrue(receiver.analytics is AnalyticsManager)
  }

  @Test
  fun eachStartOfHomeCountsALaunchForTheRatingPrompt() {
    val prefs = app.getSharedPreferences("pigment", 0)
    val home = launchHome()
    assertEquals(1, prefs.getInt("rate_launch_count", 0))
    val firstLaunch = prefs.getLong("rate_first_launch_time", 0)
    assertTrue(firstLaunch > 0)

    // Home starts afresh when the user opens the app again.
    Robolectric.buildActivity(HomeActivity::class.java, home.intent).setup()
    assertEquals(2, prefs.getInt("rate_launch_count", 0))
    // The first launch time is written once, so a second launch must leave it unchanged.
    assertEquals(firstLaunch, prefs.getLong("rate_first_launch_time", 0))
  }
}
