/*
 * Robolectric tests of what tapping a Library page does. Each test starts a fresh app process and
 * a local content server, then opens the Library's second tab. It then finds a row by climbing
 * from the "Garden Blooms" header to its RecyclerView, touches the row and checks three things:
 * which activity is started, what extras it carries and what lands in the app's projects folder.
 * The billing stub keeps its purchases in a static map, so each test clears it before and after.
 * Row positions count from the header at 0, so 1, 2 and 3 are the book's pages in list order.
 */
package com.tornelix.pigment.projects

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.android.billingclient.api.BillingClient
import com.tornelix.pigment.R
import com.tornelix.pigment.billing.offeredSku
import com.tornelix.pigment.billing.storeOwnsSubscription
import com.tornelix.pigment.awaitStartedActivity
import com.tornelix.pigment.catalogue.idle
import com.tornelix.pigment.catalogue.startApp
import com.tornelix.pigment.catalogue.startContentServer
import com.tornelix.pigment.catalogue.viewWithText
import com.tornelix.pigment.waitUntil
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.library.library.LibraryFragment
import com.tornelix.pigment.features.library.projectcreator.CreateProjectFragment
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import contentserver.ContentServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Tapping a page of the Library (Garden Blooms: rose and tulip are free, daisy is locked). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class CreateProjectTest {

  private lateinit var server: ContentServer
  /**
   * Read on every access, so it follows the application Robolectric creates for the current test;
   * an empty or missing folder is how the tests prove that nothing was created.
   */
  private val projectsDir get() = File(RuntimeEnvironment.getApplication().filesDir, "projects")

  @Before
  fun setUp() {
    startAppProcess()
    // testPurchases is static, so a subscription stored by an earlier test would otherwise make
    // this test start as a subscriber.
    BillingClient.testPurchases.clear()
    // Kept in a field so that tearDown, and the download-failure test part way through, can stop
    // it.
    server = startContentServer()
  }

  @After
  fun tearDown() {
    server.stop()
    // Cleared again so that a subscription stored by aSubscriberGetsTheLockedPage does not reach
    // later tests that share the static map.
    BillingClient.testPurchases.clear()
  }

  @Test
  fun aFreePageBecomesAProjectThatOpensInTheEditor() {
    val home = startApp()
    openLibrary(home)
    tapPage(home, 1)
    val editor = awaitStartedActivity(home)
    assertEquals(EditActivity::class.java.name, editor.component?.className)
    val projectId = editor.getStringExtra("project_id")!!
    assertEquals("blooms_rose", projectId)
    // The project's folder is named after its id and must hold the downloaded page as SVG text.
    assertTrue(File(projectsDir, "$projectId/page.svg").readText().contains("<svg"))
  }

  @Test
  fun aLockedPageSendsANonSubscriberToThePremiumUpsellAndStaysLocked() {
    val home = startApp()
    openLibrary(home)
    tapPage(home, 3)
    val upsell = awaitStartedActivity(home)
    assertEquals(PremiumUpsellActivity::class.java.name, upsell.component?.className)
    // the upsell ends unpaid: no project, and the creator closes
    shadowOf(home).receiveResult(upsell, Activity.RESULT_CANCELED, null)
    idle()
    assertTrue(home.supportFragmentManager.fragments.none { it is CreateProjectFragment })
    // list() gives null when the folder was never made, and isNullOrEmpty accepts that as well as
    // an empty folder.
    assertTrue(projectsDir.list().isNullOrEmpty())
  }

  @Test
  fun aSubscriberGetsTheLockedPage() {
    // Stored before startApp, so the store already reports the monthly plan as owned when the app
    // starts.
    storeOwnsSubscription(offeredSku { monthlySku() })
    val home = startApp()
    openLibrary(home)
    tapPage(home, 3)
    val editor = awaitStartedActivity(home)
    assertEquals(EditActivity::class.java.name, editor.component?.className)
    assertEquals("blooms_daisy", editor.getStringExtra("project_id"))
  }

  @Test
  fun aPageThatCannotBeDownloadedSaysSoAndCreatesNothing() {
    val home = startApp()
    openLibrary(home)
    val page = pageView(home, 2)
    // The row is found while the server still runs, so the Library has loaded its list; stopping
    // the server only now makes the page's own download fail.
    server.stop()
    touch(page)
    // The dialog appears only after the failed download, so the test polls rather than reading the
    // dialog once.
    waitUntil("the error shows") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    val dialog = ShadowDialog.getLatestDialog() as AlertDialog
    assertEquals(home.getString(R.string.error_downloading_page), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text)
    // Dismissing the error must also close the creator and leave no project folder behind.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    idle()
    assertTrue(home.supportFragmentManager.fragments.none { it is CreateProjectFragment })
    assertTrue(projectsDir.list().isNullOrEmpty())
  }

  /** The Library, on the Flowers tab (Garden Blooms' category). */
  private fun openLibrary(home: HomeActivity) {
    home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_library
    val tabs = home.findViewById<TabLayout>(R.id.tabs)
    // At least two tabs are needed because the Flowers tab at index 1 is touched next.
    waitUntil("the Library's tabs") { tabs.isShown && tabs.tabCount > 1 }
    touch(tabs.getTabAt(1)!!.view)
  }

  private fun tapPage(home: HomeActivity, position: Int) = touch(pageView(home, position))

  /** The page at the position of the Library's Garden Blooms list (0 is the book's header). */
  private fun pageView(home: HomeActivity, position: Int): View {
    var page: View? = null
    waitUntil("the page shows") {
      // Looked up again on each poll, since the fragment and its view may not exist yet;
      // singleOrNull gives null while there are no LibraryFragments or more than one.
      val library = home.supportFragmentManager.fragments.filterIsInstance<LibraryFragment>().singleOrNull()?.view
      var view: View? = library?.let { viewWithText(it, "Garden Blooms") }
      // Climbs from the header's view to the enclosing RecyclerView, whose adapter positions start
      // with that header.
      while (view != null && view !is RecyclerView) view = view.parent as? View
      // findViewHolderForAdapterPosition stays null until the row is laid out.
      page = (view as? RecyclerView)?.findViewHolderForAdapterPosition(position)?.itemView
      // on screen, once the tab's page has scrolled into view
      page?.getGlobalVisibleRect(Rect()) == true
    }
    return page!!
  }
}
