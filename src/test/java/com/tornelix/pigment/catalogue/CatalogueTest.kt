/*
 * Robolectric tests of Home's catalogue screens, drawn with native graphics on a 360x2000dp
 * screen. Each test starts the app process, then the content server on its data directory, which
 * also rewrites the preferences and remote config that point the app at it; the server field
 * carries that server to tearDown. Screens load asynchronously, so each step polls with waitUntil,
 * usually on shownTexts of the window's decor view, before asserting. Only shown text views of
 * laid-out items are seen.
 */
package com.tornelix.pigment.catalogue

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.HomeActivity
import com.tornelix.pigment.features.library.favorites.FavoritesFragment
import com.tornelix.pigment.features.library.library.search.LibrarySearchFragment
import com.tornelix.pigment.features.library.projectcreator.CreateProjectFragment
import com.tornelix.pigment.startAppProcess
import com.tornelix.pigment.touch
import com.tornelix.pigment.waitUntil
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Home tabs that show the catalogue, on the content server stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
class CatalogueTest {

  private lateinit var server: ContentServer

  @Before
  fun setUp() {
    // The process must exist before startContentServer writes to the app's preferences, and both
    // must come before startApp.
    startAppProcess()
    server = startContentServer()
  }

  @After
  fun tearDown() = stopContentServer(server)

  @Test
  fun featuredShowsTheLayoutsBannersDailyPageBooksAndPages() {
    val home = startApp()
    val root = home.window.decorView
    // Waits for the last section so the snapshot below holds every section.
    waitUntil("Featured shows its last section") { "More to explore" in shownTexts(root) }
    val texts = shownTexts(root)
    // carousel banners, the daily page, a row of books, a row of pages, a collection of buttons
    for (text in listOf("Spring is here", "Into the wild", "Today's free page", "New books", "Garden Blooms",
        "Wild Animals", "Free pages", "Go Premium", "Spring picks")) {
      // The message lists every shown text, so a failure says what Featured showed instead.
      assertTrue("$text in $texts", text in texts)
    }
    // no projects yet: no recent books
    assertTrue("Continue colouring" !in texts)

    // The daily item starts today's page; a book opens in the Library on its category.
    tapItemWithText(root, "Today's free page")
    // singleOrNull keeps the wait going while there is no project creator or more than one; the
    // page id of today's page holds "_daily_".
    waitUntil("today's page is being made") {
      home.supportFragmentManager.fragments.filterIsInstance<CreateProjectFragment>().singleOrNull()
          ?.arguments?.getString("page_id")?.contains("_daily_") == true
    }
    tapItemWithText(root, "Garden Blooms")
    val tabs = home.findViewById<TabLayout>(R.id.tabs)
    waitUntil("the Library shows the book's category") { tabs.isShown && tabs.getTabAt(tabs.selectedTabPosition)?.text == "Flowers" }
  }

  @Test
  fun libraryShowsCategoriesTheirBooksAndPages() {
    val home = startApp()
    home.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.navigation_library
    val tabs = home.findViewById<TabLayout>(R.id.tabs)
    waitUntil("the Library shows a book") { tabs.isShown && "Wild Animals" in shownTexts(home.window.decorView) }
    assertEquals(listOf("Animals", "Flowers", "Mandalas", "Patterns"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
    // the book's header and its three pages
    assertEquals(4, categoryList(home, "Wild Animals").adapter!!.itemCount)

    // Index 3 is Patterns, by the tab order asserted above.
    tabs.getTabAt(3)!!.select()
    waitUntil("Patterns shows its books") { "Tiny Tiles" in shownTexts(home.window.decorView) }
    // Patterns holds two books: a header and two pages each
    assertEquals(6, categoryList(home, "Tiny Tiles").adapter!!.itemCount)
  }

  @Test
  fun markingABookFavouriteShowsItInTheFavouritesTab() {
    val home = startApp()
    val bottomNav = home.findViewById<BottomNavigationView>(R.id.bottom_nav)
    // Favourites is hidden while nothing is marked favourite.
    assertTrue(!bottomNav.menu.findItem(R.id.navigation_favorites).isVisible)
    bottomNav.selectedItemId = R.id.navigation_library
    val tabs = home.findViewById<TabLayout>(R.id.tabs)
    waitUntil("the Library shows a book") { tabs.isShown && "Garden Blooms" in shownTexts(home.window.decorView) }

    (viewWithText(home.window.decorView, "Garden Blooms")!!.parent as View).findViewById<View>(R.id.favorite).performClick()
    waitUntil("the Favourites tab appears") { bottomNav.menu.findItem(R.id.navigation_favorites).isVisible }
    bottomNav.selectedItemId = R.id.navigation_favorites
    waitUntil("Favourites lists the book") {
      // The fragment's view is null until it is created, which keeps the wait going.
      val favourites = home.supportFragmentManager.fragments.filterIsInstance<FavoritesFragment>().singleOrNull()?.view
      favourites != null && "Garden Blooms" in shownTexts(favourites)
    }
  }

  @Test
  fun searchFindsBooksAndPagesFromASuggestionAndSaysWhenNothingIsFound() {
    val home = startApp()
    // Comparing with true treats a missing view the same as a hidden one.
    waitUntil("the search icon shows") { home.findViewById<View>(R.id.library_search)?.isShown == true }
    home.findViewById<View>(R.id.library_search).performClick()
    // Running the main looper lets the search fragment's transaction commit, since single() throws
    // unless exactly one is attached.
    idle()
    val search = home.supportFragmentManager.fragments.filterIsInstance<LibrarySearchFragment>().single()
    val list = search.requireView().findViewById<RecyclerView>(R.id.list)
    waitUntil("suggestions show") { "animals" in shownTexts(list) }
    assertEquals(listOf("flowers", "animals", "mandalas", "portraits", "patterns"), shownTexts(list))

    tapItemWithText(list, "animals")
    waitUntil("results show") { "Wild Animals" in shownTexts(list) }
    // Books: Wild Animals; Pages: its three pages
    assertEquals(listOf("Books", "Wild Animals", "Pages"), shownTexts(list))
    // Six items: the Books header, one book, the Pages header and three pages; the page cells add
    // no text, so shownTexts lists only three strings.
    assertEquals(6, list.adapter!!.itemCount)
    // A page of the results starts its project.
    touch(itemAfter(list, "Pages"))
    waitUntil("the page's project is being made") {
      home.supportFragmentManager.fragments.filterIsInstance<CreateProjectFragment>().singleOrNull()?.arguments?.getString("page_id")?.startsWith("animals_") == true
    }

    // Passing true submits the query, as the keyboard's search key would.
    search.requireView().findViewById<SearchView>(R.id.search).setQuery("zebra", true)
    waitUntil("the empty message shows") { "Nothing found. Try another word." in shownTexts(list) }
  }

  @Test
  fun searchIsNotOfferedWhenItsExperimentIsOff() {
    // Set after setUp, since startContentServer clears every test value, and before startApp so
    // the app reads it at start.
    FirebaseRemoteConfig.testValues["and_experiment_library_search"] = "false"
    val home = startApp()
    waitUntil("Featured shows") { "Today's free page" in shownTexts(home.window.decorView) }
    // Passes whether the search icon is absent or present but hidden.
    assertTrue(home.findViewById<View>(R.id.library_search)?.isShown != true)
  }

  @Test
  fun featuredSaysSoWhenTheServerCannotBeReached() {
    // Stopped before the app starts, so its very first download fails.
    server.stop()
    val home = startApp()
    waitUntil("Featured gives up") { "The books could not be downloaded." in shownTexts(home.window.decorView) }
  }

  /** The category page (of the Library's pager) whose list shows the text. */
  private fun categoryList(home: HomeActivity, text: String): RecyclerView {
    // Unlike itemWithText, this climbs to the nearest RecyclerView ancestor itself; !! fails the
    // test if the text is not shown, and the cast fails if no ancestor is a list.
    var view: View = viewWithText(home.window.decorView, text)!!
    while (view !is RecyclerView) view = view.parent as View
    return view
  }
}
