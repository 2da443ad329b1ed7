/*
 * Robolectric tests, with native graphics, of the guidance around the editor: the in-editor
 * tutorial, the feature onboarding screens, the first-launch page picker and the interstitial
 * before export. Each test clears the billing client's test purchases and starts the app process,
 * so only the subscription test has a subscriber. Editors are opened and awaited through the
 * shared editor helpers, which run the main looper and the GL thread. Screens outside the editor
 * use this file's waitFor, which only runs the main looper.
 */
package com.tornelix.pigment.editor

import android.app.Activity
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.tornelix.pigment.R
import com.tornelix.pigment.features.about.tutorial.TutorialView as PageView
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.editor.onboarding.OnboardingActivity
import com.tornelix.pigment.features.editor.tutorial.TutorialView
import com.tornelix.pigment.features.export.ExportActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity
import com.tornelix.pigment.features.splash.SplashActivity
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVideoView

/** The tutorial, feature onboarding, the first-launch page picker and the interstitial. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorGuidanceTest {

  @Before fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun theTutorialFollowsColouringChangingBrushAndMovingThePage() {
    val editor = openEditor(newBlankProject().projectId, tutorial = true).get()
    // Waits for the tutorial view, which openEditor's wait does not cover.
    awaitEditor(editor) { it.tutorialView != null }
    val tutorial = editor.tutorialView!!
    assertEquals(0, tutorial.pager.currentItemPosition)

    // Points are relative to the surface; drag turns them into screen coordinates.
    drag(editor.surface, PointF(100f, 200f), PointF(220f, 320f))
    awaitEditor(editor) { tutorial.pager.currentItemPosition == 1 }
    // Choosing the second brush is the step that moves the tutorial to its third page.
    editor.findViewById<android.view.ViewGroup>(R.id.brush_container).getChildAt(1).performClick()
    awaitEditor(editor) { tutorial.pager.currentItemPosition == 2 }
    pan(editor.surface, 60f, 40f)
    // The tutorial is done once no view tagged "tutorial" is left.
    awaitEditor(editor) { it.root.findViewWithTag<TutorialView>("tutorial") == null }
    // The tutorial replaces the feature onboarding.
    assertNull(shadowOf(editor).nextStartedActivity)
  }

  @Test
  fun featureOnboardingPlaysItsVideosOnFirstOpenOnly() {
    // Without the tutorial flag, a first editor opens feature onboarding.
    val editor = openEditor(newBlankProject().projectId).get()
    val intent = shadowOf(editor).nextStartedActivity
    assertEquals(OnboardingActivity::class.java.name, intent.component?.className)
    assertArrayEquals(arrayOf("FILL", "TRANSFORM"), intent.getStringArrayExtra("pages"))

    val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    // PageView is the about-screen tutorial view, imported under another name to avoid clashing
    // with the editor's TutorialView.
    val page = onboarding.adapter!!.views[0] as PageView
    assertEquals(onboarding.getString(R.string.tutorial_fill_title), page.title.text)
    val video = shadowOf(page.video)
    assertEquals("android.resource://${onboarding.packageName}/${R.raw.tutorial_fill}", video.videoURIString)
    // START means the video was started, not merely given its URI.
    assertEquals(ShadowVideoView.START, video.currentVideoState)

    onboarding.next.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    // The last page's button reads start_coloring, and a click there finishes onboarding.
    assertEquals(onboarding.getString(R.string.start_coloring), onboarding.next.text)
    onboarding.next.performClick()
    assertTrue(onboarding.isFinishing)

    // Seen once: the next project opens without it.
    val second = openEditor(newBlankProject().projectId).get()
    // Null: no onboarding is started for the second project.
    assertNull(shadowOf(second).nextStartedActivity)
  }

  @Test
  fun theFirstLaunchPagePickerColoursASamplePageWithTheTutorialThenGoesHome() {
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
    val pickerIntent = awaitStartedActivity(splash)
    val picker = Robolectric.buildActivity(PagePickerActivity::class.java, pickerIntent).setup().get()
    val list = picker.findViewById<RecyclerView>(R.id.list)
    // Each check runs the main looper first; the list needs its four items and a bound first cell
    // before it can be touched.
    waitFor { shadowOf(Looper.getMainLooper()).idle(); list.adapter!!.itemCount == 4 && list.findViewHolderForAdapterPosition(0) != null }
    touch(list.findViewHolderForAdapterPosition(0)!!.itemView)

    val editorIntent = awaitStartedActivity(picker)
    assertEquals(EditActivity::class.java.name, editorIntent.component?.className)
    assertTrue(editorIntent.getBooleanExtra(EditActivity.EXTRA_TUTORIAL, false))
    val editor = Robolectric.buildActivity(EditActivity::class.java, editorIntent).setup().get()
    awaitEditor(editor) { it.surface.renderer.tiledCanvas != null && it.tutorialView != null }
    val page = editor.viewModel.project!!.pageFile!!
    val asset = editor.assets.open("sample_pages/05_mandalas_533396746.svg").readBytes()
    // The project's page file holds the same bytes as the bundled sample, so the picked page is
    // copied unchanged.
    assertArrayEquals(asset, page.readBytes())

    editor.onBackPressed()
    awaitEditor(editor) { it.isFinishing }
    // Robolectric does not deliver the editor's result itself; after this cancelled result the
    // picker starts Home.
    shadowOf(picker).receiveResult(editorIntent, Activity.RESULT_CANCELED, null)
    assertEquals(HomeActivity::class.java.name, awaitStartedActivity(picker).component?.className)
  }

  @Test
  fun nonSubscribersSeeAnInterstitialBeforeTheExportScreen() {
    val editor = openEditor(newBlankProject().projectId).get()
    shadowOf(editor).clickMenuItem(R.id.export)
    awaitExport(editor)
    // At least one interstitial was viewed before Export.
    assertTrue(adsViewed() >= 1)
  }

  @Test
  fun subscribersGetNoInterstitial() {
    // An acknowledged monthly subscription bought now makes the user a subscriber.
    BillingClient.testPurchases[BillingClient.SkuType.SUBS] = listOf(Purchase(
        """{"productId":"pigment_subscription_monthly","purchaseToken":"t","purchaseTime":${System.currentTimeMillis()},"acknowledged":true}""",
        "signature"))
    val editor = openEditor(newBlankProject().projectId).get()
    shadowOf(editor).clickMenuItem(R.id.export)
    awaitExport(editor)
    assertEquals(0, adsViewed())
  }

  private fun adsViewed(): Int {
    Thread.sleep(200) // analytics go out on a work thread; the stand-in SDK logs each event
    // Lowercasing and turning spaces to underscores lets either spelling of the event name match.
    return ShadowLog.getLogsForTag("FA").count { it.msg.lowercase().replace(' ', '_').contains("ad_viewed") }
  }

  /**
   * Drains every started intent each round and stops at the first Export; intents drained before
   * it are gone.
   */
  private fun awaitExport(editor: EditActivity) = awaitEditor(editor) {
    generateSequence { shadowOf(it).nextStartedActivity }.any { i -> i.component?.className == ExportActivity::class.java.name }
  }

  private fun launcherIntent(): Intent {
    val app = RuntimeEnvironment.getApplication()
    return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
  }

  /**
   * A wait that never succeeds fails after 300 checks, 30 s of main-looper time and at least 15 s
   * of real time.
   */
  private fun waitFor(done: () -> Boolean) {
    repeat(300) {
      if (done()) return
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      Thread.sleep(50)
    }
    throw AssertionError("timed out")
  }

  private fun awaitStartedActivity(activity: Activity): Intent {
    var found: Intent? = null
    // nextStartedActivity removes what it returns, so the intent is kept in found.
    waitFor { found = shadowOf(activity).nextStartedActivity; found != null }
    return found!!
  }
}
