package com.tornelix.pigment.billing

import android.opengl.GLSurfaceView
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.android.material.tabs.TabLayout
import com.tornelix.pigment.R
import com.tornelix.pigment.editor.CurrentEglStandIn
import com.tornelix.pigment.editor.GlThreadStandIn
import com.tornelix.pigment.editor.GlesStandIn
import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog
import com.tornelix.pigment.features.upsell.brushes.SimpleBrushingView
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import com.tornelix.pigment.navigator.AppNavigator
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
    val home = launchAppToHome()
    // The editor's brush picker opens this for a premium brush the user doesn't own.
    val intent = (home.appNavigator as AppNavigator).createBrushUpsellIntent("wood")
    val dialog = start(BrushUpsellDialog::class.java, intent)

    val title = dialog.findViewById<TextView>(R.id.brush_title)
    assertEquals("Unlock all brushes", dialog.findViewById<TextView>(R.id.title).text)
    assertEquals("Try Wood", title.text)
    val tabs = dialog.findViewById<TabLayout>(R.id.tabs)
    assertEquals(4, tabs.tabCount)
    assertEquals(1, tabs.selectedTabPosition)

    // The sample page and its tile load on the GL thread; then the canvas shows.
    val canvas = dialog.findViewById<GLSurfaceView>(R.id.brushing_view)
    val glThread = Shadow.extract<GlThreadStandIn>(canvas)
    // (A real GL thread draws again once the surface gets its size; the stand-in waits for a request.)
    canvas.requestRender()
    waitUntil("the sample canvas") { glThread.awaitIdle(); canvas.background == null }

    // A stroke on the sample canvas.
    val down = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_MOVE to 300f,
        MotionEvent.ACTION_UP to 300f).forEachIndexed { i, (action, x) ->
      assertTrue(canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, action, x, x, 0)))
    }
    glThread.awaitIdle()

    // The next sample replaces the sample canvas and frees the one before it.
    val firstCanvas = (canvas as SimpleBrushingView).renderer.tiledCanvas!!
    dialog.findViewById<View>(R.id.next).performClick()
    assertEquals("Try Laser", title.text)
    waitUntil("the next sample's canvas") { glThread.awaitIdle(); canvas.renderer.tiledCanvas.let { it != null && it != firstCanvas } }
    assertTrue(firstCanvas.tiles.isEmpty())
    dialog.findViewById<View>(R.id.previous).performClick()
    dialog.findViewById<View>(R.id.previous).performClick()
    assertEquals("Try Glitter", title.text)

    dialog.findViewById<View>(R.id.purchase_button).performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    val offers = shadowOf(dialog).nextStartedActivity
    assertEquals(PremiumUpsellActivity::class.java.name, offers.component?.className)
    assertEquals("brushes", offers.getStringExtra("source"))
    assertFalse(dialog.isFinishing)

    dialog.findViewById<View>(R.id.close).performClick()
    shadowOf(android.os.Looper.getMainLooper()).idle()
    assertTrue(dialog.isFinishing)
  }
}
