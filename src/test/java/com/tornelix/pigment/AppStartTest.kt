/*
 * End-to-end Robolectric test of a first launch, rendered with native graphics against a local
 * content server. The launcher intent opens the splash screen, and the splash screen starts the
 * onboarding page picker. Skipping the picker opens Home on its Featured tab. Each step reads the
 * intent the previous activity started and builds that activity itself, and waits until the
 * pictures have loaded before saving a screenshot.
 */
package com.tornelix.pigment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tornelix.pigment.catalogue.startContentServer
import com.tornelix.pigment.catalogue.stopContentServer
import contentserver.ContentServer
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.onboarding.pagepicker.PagePickerActivity
import com.tornelix.pigment.features.splash.SplashActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

  /**
   * Started fresh before each test and stopped after it, so no test sees another's server.
   */
  private lateinit var contentServer: ContentServer

  @Before
  fun startProcess() {
    startAppProcess()
    // startAppProcess must come first so the app's providers and device id exist before any
    // activity starts.
    contentServer = startContentServer()
  }

  @After
  fun stopServer() = stopContentServer(contentServer)

  @Test
  fun launcherSplashHandsOnToHomeThroughTheFirstLaunchPagePicker() {
    // setup() drives the activity through create, start and resume and attaches it to a window.
    val splash = Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup().get()
    screenshot(splash, "1-splash")

    // The first launch shows the onboarding page picker; skipping it opens Home.
    val pickerIntent = awaitStartedActivity(splash)
    assertEquals(PagePickerActivity::class.java.name, pickerIntent.component?.className)
    val picker = Robolectric.buildActivity(PagePickerActivity::class.java, pickerIntent).setup().get()
    val samples = picker.findViewById<RecyclerView>(R.id.list)
    waitUntil("the sample pages' pictures") {
      // childCount > 0 matters: all() over an empty range is true, and without it the wait could
      // end before any row is laid out.
      samples.adapter?.itemCount == 4 && samples.childCount > 0 &&
          (0 until samples.childCount).all { samples.getChildAt(it).findViewById<ImageView>(R.id.image).drawable != null }
    }
    screenshot(picker, "2-page-picker")
    picker.findViewById<View>(R.id.skip).performClick()

    val homeIntent = awaitStartedActivity(picker)
    assertEquals(HomeActivity::class.java.name, homeIntent.component?.className)
    val home = Robolectric.buildActivity(HomeActivity::class.java, homeIntent).setup().get()
    // Runs work Home posted during setup before its views are checked.
    shadowOf(Looper.getMainLooper()).idle()
    val bottomNav = home.findViewById<BottomNavigationView>(R.id.bottom_nav)
    assertNotNull(bottomNav)
    assertTrue(bottomNav.menu.findItem(R.id.navigation_featured).isChecked)
    // The Featured tab fills from the content server, pictures and all.
    val featured = home.findViewById<RecyclerView>(R.id.list)
    // Up to 100 rounds of 100 ms virtual time and 50 ms real sleep; unlike waitUntil this loop
    // does not throw, so the assertion below reports a timeout.
    for (i in 0 until 100) {
      if (featured.findViewById<ImageView>(R.id.image)?.drawable != null) break
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
      Thread.sleep(50)
    }
    assertNotNull(featured.findViewById<ImageView>(R.id.image)?.drawable)
    screenshot(home, "3-home")
  }

  private fun launcherIntent(): Intent {
    val app = RuntimeEnvironment.getApplication()
    // Fails here if the manifest declares no launcher activity for the package.
    return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
  }

  private fun screenshot(activity: Activity, name: String) {
    val root = activity.window.decorView
    // createBitmap rejects a zero width or height, so an unlaid-out window still yields a 1x1
    // image.
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // Relative to the test's working directory; mkdirs leaves an existing directory as it is.
    val dir = File("target/screenshots").apply { mkdirs() }
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
  }
}
