/*
 * Robolectric tests of the links and actions the app is opened with. A test first reaches Home
 * through Splash with startHome or startApp; open then delivers each further link to that running
 * Home with controller.newIntent and runs the main looper. Results are polled on the selected
 * bottom-nav item and tab, the shown texts, the page id of the newest project creator, or the next
 * activity Home starts. setUp and tearDown start and stop the content server around each test.
 */
package com.tornelix.pigment.catalogue

import android.content.Intent
import android.net.Uri
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.tornelix.pigment.R
import com.tornelix.pigment.awaitStartedActivity
import com.tornelix.pigment.features.editor.EditActivity
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.library.projectcreator.CreateProjectFragment
import com.tornelix.pigment.features.upsell.premium.PremiumUpsellActivity
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import com.tornelix.pigment.waitUntil
import contentserver.ContentServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Links the app is opened with (RealDeepLinkResolver -> HomeActivity.handleIntent). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
class DeepLinkTest {

  private lateinit var server: ContentServer

  @Before
  fun setUp() {
    startAppProcess()
    server = startContentServer()
  }

  @After
  fun tearDown() = stopContentServer(server)

  @Test
  fun linksOpenBooksCategoriesLayoutsPagesMyWorkRandomPagesAndTheUpsell() {
    // The app opened with a book's link shows the book in the Library, on its category's tab.
    val controller = startHome(appIntent("pigment://books/circle_mandalas", Intent.ACTION_VIEW))
    val home = controller.get()
    val bottomNav = home.findViewById<BottomNavigationView>(R.id.bottom_nav)
    val tabs = home.findViewById<TabLayout>(R.id.tabs)
    waitUntil("the book's category is selected") { tabs.isShown && selectedTab(tabs) == "Mandalas" }
    // The book link also moves the bottom navigation to the Library.
    assertEquals(R.id.navigation_library, bottomNav.selectedItemId)

    // Further links reach the running Home.
    open(controller, "pigment://categories/patterns")
    waitUntil("the category is selected") { tabs.isShown && selectedTab(tabs) == "Patterns" }

    open(controller, "https://www.coloring-app.example/layouts/spring.json")
    waitUntil("Featured shows the linked layout") { "Flower pages" in shownTexts(home.window.decorView) }
    // A page of the layout's grid starts its project.
    touch(itemAfter(home.window.decorView, "Flower pages"))
    // createProjectFor takes the last creator, so one left from an earlier step does not hide the
    // new one.
    waitUntil("the grid page's project is being made") { createProjectFor(home) == "blooms_rose" }

    open(controller, "pigment://books/garden_blooms/pages/blooms_tulip")
    waitUntil("the page's project is being made") { createProjectFor(home) == "blooms_tulip" }

    // No data: the custom action alone chooses what Home does.
    open(controller, null, "com.tornelix.pigment.action.RANDOM")
    waitUntil("a random page's project is being made") { createProjectFor(home)?.contains("randomPage") == true }

    open(controller, null, "com.tornelix.pigment.action.MY_WORK")
    waitUntil("My Work shows") { bottomNav.selectedItemId == R.id.navigation_projects }

    open(controller, "pigment://upsell")
    waitUntil("the upsell opens") {
      // nextStartedActivity removes each intent it returns, so activities started earlier are
      // passed over while polling.
      shadowOf(home).nextStartedActivity?.component?.className == PremiumUpsellActivity::class.java.name
    }
  }

  @Test
  fun aLinkToAnUnknownBookOpensTheLibraryAtItsFirstCategory() {
    val home = startApp(appIntent("pigment://books/no_such_book", Intent.ACTION_VIEW))
    val tabs = home.findViewById<TabLayout>(R.id.tabs)
    waitUntil("the Library shows its first category") { tabs.isShown && "Wild Animals" in shownTexts(home.window.decorView) }
    // The unknown book falls back to the first tab rather than failing.
    assertEquals("Animals", selectedTab(tabs))
  }

  @Test
  fun aPageLinkOpenedInANewHomeIsNotReplayedByTheStoppedOne() {
    val homeA = startHome(appIntent())
    // Home A is stopped in the background while the link opens a second Home.
    homeA.pause().stop()
    // The link goes through Splash to a new Home, which makes the page's project and opens it.
    val homeB = startHome(appIntent("pigment://pages/blooms_rose", Intent.ACTION_VIEW))
    val editor = awaitStartedActivity(homeB.get())
    assertEquals(EditActivity::class.java.name, editor.component?.className)
    homeB.pause().stop()

    homeA.restart().start().resume()
    idle()
    // Neither Home starts anything after A resumes, so A does not act on the link B handled.
    assertNull(shadowOf(homeA.get()).nextStartedActivity)
    assertNull(shadowOf(homeB.get()).nextStartedActivity)
    // The projects directory holds only the linked page's project, so the link was not turned into
    // a second project.
    assertEquals(listOf("blooms_rose"), File(homeA.get().filesDir, "projects").list()!!.toList())
  }

  private fun open(home: ActivityController<HomeActivity>, link: String?, action: String = Intent.ACTION_VIEW) {
    // newIntent hands the intent to the running activity rather than starting a new one; a null
    // link leaves the data unset.
    home.newIntent(Intent(home.get(), HomeActivity::class.java).setAction(action).setData(link?.let(Uri::parse)))
    idle()
  }

  /**
   * Null when no tab is selected, since position -1 has no tab.
   */
  private fun selectedTab(tabs: TabLayout) = tabs.getTabAt(tabs.selectedTabPosition)?.text?.toString()

  /** The page id of the newest project creator that shows, if any. */
  private fun createProjectFor(home: HomeActivity) =
      home.supportFragmentManager.fragments.filterIsInstance<CreateProjectFragment>().lastOrNull()?.arguments?.getString("page_id")
}
