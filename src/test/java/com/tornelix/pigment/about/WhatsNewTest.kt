package com.tornelix.pigment.about

import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import com.tornelix.pigment.R
import com.tornelix.pigment.features.whatsnew.WhatsNewDialog
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WhatsNewTest {

  @Before
  fun startProcess() {
    startAppProcess()
    onboardingDone()
  }

  private val whatsNewPrefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("whats-new", 0)

  @Test
  fun aUserWhoSawAnOlderVersionGetsWhatsNewFromRemoteConfigOnLaunchAndCanRateTheApp() {
    // setIsShown(false) records version 0; the remote config defaults carry version 1.
    whatsNewPrefs.edit().putInt("latestVersion", 0).commit()

    val home = launchHome()
    val dialogIntent = shadowOf(home).nextStartedActivity
    assertEquals(WhatsNewDialog::class.java.name, dialogIntent.component?.className)
    val dialog = Robolectric.buildActivity(WhatsNewDialog::class.java, dialogIntent).setup().get()

    // The rows come from the remote config defaults (and_whats_new), icon then text.
    val rows = dialog.findViewById<LinearLayout>(R.id.content)
    assertEquals(listOf("New brushes and fills", "Import your own photos"),
        (0 until rows.childCount).map { ((rows.getChildAt(it) as LinearLayout).getChildAt(1) as TextView).text.toString() })
    // Idling lets any work the dialog posted run before the stored version is read; it then holds
    // 1, the version in the defaults.
    idleMain()
    assertEquals(1, whatsNewPrefs.getInt("latestVersion", -1))

    touch(dialog.findViewById(R.id.rate_button))
    val rate = shadowOf(dialog).nextStartedActivity
    assertEquals(Intent.ACTION_VIEW, rate.action)
    assertEquals("market://details?id=com.tornelix.pigment", rate.dataString)
  }

  @Test
  fun onceSeenTheNextLaunchInTheSameProcessOpensHomeWithoutWhatsNew() {
    whatsNewPrefs.edit().putInt("latestVersion", 0).commit()
    val dialogIntent = shadowOf(launchHome()).nextStartedActivity
    assertEquals(WhatsNewDialog::class.java.name, dialogIntent.component?.className)
    Robolectric.buildActivity(WhatsNewDialog::class.java, dialogIntent).setup()
    // Showing the dialog stores version 1, so the second launchHome finds nothing newer to show.
    idleMain()

    assertNotEquals(WhatsNewDialog::class.java.name, shadowOf(launchHome()).nextStartedActivity?.component?.className)
  }

  @Test
  fun theWhatsNewLinkShowsItAgainAfterItWasSeen() {
    // Version 1 is already stored, so without the link no dialog would open; this isolates the
    // effect of the link.
    whatsNewPrefs.edit().putInt("latestVersion", 1).commit()

    val home = launchHome(Uri.parse("pigment://whats_new"))
    assertEquals(WhatsNewDialog::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
  }

  @Test
  fun aFreshInstallGetsNoWhatsNew() {
    val home = launchHome()
    assertNotEquals(WhatsNewDialog::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
  }
}
