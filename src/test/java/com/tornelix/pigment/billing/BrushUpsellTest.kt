package com.tornelix.pigment.billing

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.android.material.tabs.TabLayout
import android.opengl.GLSurfaceView
import com.tornelix.pigment.R
import com.tornelix.pigment.editor.CurrentEglStandIn
import com.tornelix.pigment.editor.GlThreadStandIn
import com.tornelix.pigment.editor.GlesStandIn
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import com.tornelix.pigment.navigator.AppNavigator
import com.tornelix.pigment.startAppProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
// The editor tests' stand-ins for the GL boundary (GL thread, EGL display, GLES state queries).
@Config(shadows = [GlThreadStandIn::class, CurrentEglStandIn::class, GlesStandIn::class])
class BrushUpsellTest {

  @Before
  fun startProcess() {
    BillingClient.testPurchases.clear()
    startAppProcess()
  }

  @After
  fun clearStore() = BillingClient.testPurchases.clear()

  @Test
  fun unpaidUserTriesPremiumBrushesThenGoesOnToTheOffers() {
    val t0 = System.nanoTime(); fun t(m: String) = System.err.println("TIMING $m ${(System.nanoTime()-t0)/1000000}")
    val home = launchAppToHome()
    t("47")
    // The editor's brush picker opens this for a premium brush the user doesn't own.
    val intent = (home.appNavigator as AppNavigator).createBrushUpsellIntent("wood")
    t("50")
    val dialog = start(BrushUpsellDialog::class.java, intent)
    t("52")

    val title = dialog.findViewById<TextView>(R.id.brush_title)
    t("55")
    assertEquals("Unlock all brushes", dialog.findViewById<TextView>(R.id.title).text)
    t("57")
    assertEquals("Try Wood", title.text)
    t("59")
    val tabs = dialog.findViewById<TabLayout>(R.id.tabs)
    t("61")
    assertEquals(4, tabs.tabCount)
    t("63")
    assertEquals(1, tabs.selectedTabPosition)
    t("65")

    // The sample page and its tile load on the GL thread; then the canvas shows.
    val canvas = dialog.findViewById<GLSurfaceView>(R.id.brushing_view)
    t("69")
    val glThread = Shadow.extract<GlThreadStandIn>(canvas)
    t("71")
    // (A real GL thread draws again once the surface gets its size; the stand-in waits for a request.)
    canvas.requestRender()
    t("74")
    waitUntil("the sample canvas") { glThread.awaitIdle(); canvas.background == null }
    t("76")

    // A stroke on the sample canvas.
    val down = SystemClock.uptimeMillis()
    t("80")
    listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 300f,
        MotionEvent.ACTION_UP to 300f).forEachIndexed { i, (action, x) ->
      assertTrue(canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, action, x, x, 0)))
    }
    glThread.awaitIdle()
    t("86")

    dialog.findViewById<View>(R.id.next).performClick()
    t("89")
    assertEquals("Try Laser", title.text)
    t("91")
    dialog.findViewById<View>(R.id.previous).performClick()
    t("93")
    dialog.findViewById<View>(R.id.previous).performClick()
    t("95")
    assertEquals("Try Glitter", title.text)
    t("97")

    dialog.findViewById<View>(R.id.purchase_button).performClick()
    t("100")
    shadowOf(android.os.Looper.getMainLooper()).idle()
    t("102")
    val offers = shadowOf(dialog).nextStartedActivity
    t("104")
    assertEquals(PremiumUpsellActivity::class.java.name, offers.component?.className)
    t("106")
    assertEquals("brushes", offers.getStringExtra("source"))
    t("108")
    assertFalse(dialog.isFinishing)
    t("110")

    dialog.findViewById<View>(R.id.close).performClick()
    t("113")
    shadowOf(android.os.Looper.getMainLooper()).idle()
    t("115")
    assertTrue(dialog.isFinishing)
    t("117")
  }
}
