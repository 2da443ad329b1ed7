/*
 * Hosts the library's bottom-navigation sections in a fragment-based NavController and turns
 * navigation requests into fragment changes, dialogs or outside activities. Menu items, deep links
 * and other code emit HomeNavigator.Destination values into navigator.navigationEvents, and
 * onCreate collects them in one coroutine that runs while the activity is started. HomeViewModel
 * state drives the fab, the favorites tab and whether search shows in the options menu. On a fresh
 * launch, onCreate bumps the launch counter, wires the bottom bar, shows Featured and only then
 * handles the intent. On recreation, saved nav state is restored in onCreate and the bar listeners
 * are re-added in onRestoreInstanceState.
 */
package com.tornelix.pigment.features.library

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.tornelix.pigment.R
import com.tornelix.pigment.features.about.AboutActivity
import com.tornelix.pigment.features.editor.navigate
import com.tornelix.pigment.features.imports.selection.ImportDialogFragment
import com.tornelix.pigment.features.library.databinding.ActivityHomeBinding
import com.tornelix.pigment.features.library.deeplinks.DeepLinkResolver
import com.tornelix.pigment.features.library.favorites.FavoritesFragment
import com.tornelix.pigment.features.library.featured.FeaturedFragment
import com.tornelix.pigment.features.library.library.LibraryFragment
import com.tornelix.pigment.features.library.library.search.LibrarySearchFragment
import com.tornelix.pigment.features.library.projectcreator.CreateProjectFragment
import com.tornelix.pigment.features.library.projects.ProjectFragment
import com.tornelix.pigment.features.library.util.AppRater
import com.tornelix.pigment.features.upsell.createEditorIntent
import com.tornelix.pigment.features.upsell.openPremiumUpsellIntent
import com.tornelix.pigment.navigator.AppNavigator
import com.tornelix.pigment.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import timber.log.Timber

@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity() {

  /**
   * Observed in onCreate and also read directly in onPrepareOptionsMenu, which uses its latest
   * value.
   */
  private val homeViewModel by viewModels<HomeViewModel>()

  /**
   * Created in onCreate before anything restores into it or navigates with it; any earlier use
   * throws because it is lateinit.
   */
  private lateinit var navController: NavController

  @Inject lateinit var appRater: AppRater
  @Inject lateinit var appNavigator: Navigator
  @Inject lateinit var deepLinkResolver: DeepLinkResolver

  /**
   * Its navigationEvents flow is the channel that menu items, deep links and other code emit into;
   * only the collector in onCreate acts on the events.
   */
  @Inject lateinit var navigator: HomeNavigator

  /**
   * Readable from outside but assigned only in onCreate.
   */
  lateinit var binding: ActivityHomeBinding
    private set

  @SuppressLint("SourceLockedOrientationActivity")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Phones are locked to sensor portrait; other devices keep the manifest's orientation.
    if (resources.getBoolean(R.bool.is_phone)) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    binding = ActivityHomeBinding.inflate(layoutInflater)
    setContentView(binding.root)

    navController = FragmentNavController(supportFragmentManager)
    // Restores state before anything navigates; on a first launch savedInstanceState is null, so
    // nothing is restored.
    savedInstanceState?.getBundle(SAVED_STATE_KEY_NAV)?.let(navController::restoreState)

    setSupportActionBar(binding.toolbar)

    binding.fab.setOnClickListener { startActivity(openPremiumUpsellIntent(appNavigator, "fab", "fab")) }

    // drive the fab and action bar based on home activity's view state
    homeViewModel.viewState.observe(this) { state ->
      binding.fab.visibility = if (state.showUpsell) View.VISIBLE else View.GONE
      // The favorites tab is hidden while there are no favorite books.
      binding.bottomNav.menu.findItem(R.id.navigation_favorites).isVisible = state.hasFavoriteBooks
      // show or hide search based on the current fragment
      invalidateOptionsMenu()
    }

    lifecycleScope.launchWhenStarted {
      // Collection is suspended whenever the activity drops below started, so these branches run
      // only while it is visible.
      navigator.navigationEvents.collect { destination ->
        when (destination) {
          HomeNavigator.Destination.Import -> {
            // replace any import dialog that is already showing
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            // Removal and show share one transaction, so at most one fragment holds the
            // "import_dialog" tag afterwards.
            fm.findFragmentByTag("import_dialog")?.let { transaction.remove(it) }
            ImportDialogFragment().show(transaction, "import_dialog")
          }
          HomeNavigator.Destination.Projects -> navigate(navController, makeDestination(R.id.navigation_projects))
          is HomeNavigator.Destination.FeaturedLayout -> {
            val args = bundleOf("layout_name" to destination.path)
              val navOptions = NavDestination(
                R.id.navigation_featured,
                FeaturedFragment::class.qualifiedName!!,
                args,
                false,
                "HomeActivity#${R.id.navigation_featured}_$args"
              )
              navigate(navController, navOptions)
          }
          is HomeNavigator.Destination.Book -> {
            // clear the backstack to make sure the book detail fragment is the root
            navController.removeAll(R.id.navigation_library)
            // removeAll runs first so that the LibraryFragment opened with these args becomes the
            // root of that section.
            val args = bundleOf("book_id" to destination.id)
            navigate(
              navController,
              NavDestination(
                R.id.navigation_library,
                LibraryFragment::class.qualifiedName!!,
                args,
                true,
                "HomeActivity#${R.id.navigation_library}_$args"
              )
            )
          }
          is HomeNavigator.Destination.Category -> {
            // clear the backstack to make sure the category fragment is the root
            navController.removeAll(R.id.navigation_library)
            val args = bundleOf("category_id" to destination.id)
            navigate(
              navController,
              NavDestination(
                R.id.navigation_library,
                LibraryFragment::class.qualifiedName!!,
                args,
                true,
                "HomeActivity#${R.id.navigation_library}_$args"
              )
            )
          }
          is HomeNavigator.Destination.Search -> {
            // Zero coordinates are used because this request has no menu view to start from,
            // unlike the search item in onOptionsItemSelected.
            val args = bundleOf("src_x" to 0, "src_y" to 0)
            // search has no bottom nav id, so it uses a fixed destination id
            navigate(
              navController,
              NavDestination(
                1634951571,
                LibrarySearchFragment::class.qualifiedName!!,
                args,
                false,
                "HomeActivity#1634951571_$args"
              )
            )
          }
          is HomeNavigator.Destination.PageEditor -> {
            // show the project creator for the selected page
            val dialog = CreateProjectFragment().apply {
              arguments = bundleOf("page_id" to destination.pageId)
            }
            // Shown with a null tag, so repeated requests each add a new dialog.
            dialog.show(supportFragmentManager, null)
          }
          is HomeNavigator.Destination.ProjectEditor -> {
            startActivity(createEditorIntent(appNavigator, destination.projectId))
          }
          is HomeNavigator.Destination.PremiumUpsell -> {
            startActivity(openPremiumUpsellIntent(appNavigator, "library", destination.source))
          }
          is HomeNavigator.Destination.Url -> {
            // startActivity throws when no app can handle the URI; catching it here keeps the
            // exception from ending the collecting coroutine, so later events are still handled.
            try {
              val uri = Uri.parse(destination.url)
              val intent = Intent(Intent.ACTION_VIEW, uri)
              startActivity(intent)
            } catch (t: Throwable) {
              Timber.e(t, "Failed to launch url: ${destination.url}")
            }
          }
          is HomeNavigator.Destination.FileShare -> {
            // Each file is turned into a content URI under the authority carried by the event.
            val uris = destination.files.map { file ->
              FileProvider.getUriForFile(this@HomeActivity, destination.authority, file)
            }

            val shareIntent = Intent().apply {
              type = "vnd.com.tornelix.pigment/project"

              // One file is sent with ACTION_SEND and a single stream. Two or more, and also an
              // empty list, go through ACTION_SEND_MULTIPLE with an ArrayList of URIs.
              if (uris.size == 1) {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uris[0])
              } else {
                action = Intent.ACTION_SEND_MULTIPLE
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
              }
            }

            startActivity(shareIntent)
          }
        }
      }
    }

    // Runs only on a fresh creation; a recreated activity keeps its restored stack and does not
    // count a launch.
    if (savedInstanceState == null) {

      with(appRater.prefs.edit()) {
        // Example: with no stored count the read gives 0, so 1 is written and the first launch
        // time is recorded. When 1 is read, 2 is written and the time is left alone.
        val launchCount = appRater.prefs.getInt(appRater.keyLaunchCount, 0)
        putInt(appRater.keyLaunchCount, launchCount + 1)
        if (launchCount <= 0) {
          putLong(appRater.keyFirstLaunchTime, System.currentTimeMillis())
        }
        // apply() writes the preferences asynchronously and does not block onCreate.
        apply()
      }

      setupBottomNavigationBar()

      // Featured is the first entry in the stack, which the bottom-bar listeners treat as the
      // root.
      navigate(navController, makeDestination(R.id.navigation_featured))

      // Handled once started: the destinations it emits reach only a running collector (above).
      lifecycleScope.launchWhenStarted { handleIntent(intent) }
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.activity_home, menu)
    return super.onCreateOptionsMenu(menu)
  }

  override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
    // Returns false while the view state has no value yet, so the search item stays hidden.
    val isLibraryRoot = homeViewModel.viewState.value?.showSearch == true
    menu?.findItem(R.id.library_search)?.isVisible = isLibraryRoot
    return super.onPrepareOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when {
      item.itemId == R.id.info -> {
        // Assumes the injected Navigator is an AppNavigator; any other implementation throws
        // ClassCastException here.
        startActivity(Intent((appNavigator as AppNavigator).app, AboutActivity::class.java))
        true
      }
      item.itemId == R.id.menu_import -> {
        // Goes through the event flow so the same replace-existing-dialog logic applies.
        navigator.navigationEvents.tryEmit(HomeNavigator.Destination.Import)
        true
      }
      item.itemId == R.id.library_search -> {
        // find the center of the view
        val view = findViewById<View>(item.itemId)
        val searchLocation = IntArray(2)
        view.getLocationOnScreen(searchLocation)
        val toolbarLocation = IntArray(2)
        binding.toolbar.getLocationOnScreen(toolbarLocation)
        val w = view.measuredWidth
        val h = view.measuredHeight
        // Example: the icon at screen x 900 with width 96 gives searchX 948. With the icon at y
        // 100, the toolbar at y 80 and height 96, searchY is 20 + 48 = 68, relative to the
        // toolbar's top.
        val searchX = searchLocation[0] + w / 2
        val searchY = searchLocation[1] - toolbarLocation[1] + h / 2

        val dialog = LibrarySearchFragment().apply {
          arguments = bundleOf("src_x" to searchX, "src_y" to searchY)
        }
        dialog.show(supportFragmentManager, null)
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // A null intent is ignored. Otherwise setIntent makes later getIntent calls see the newest
    // intent.
    if (intent != null) {
      setIntent(intent)
      handleIntent(intent)
    }
  }

  @VisibleForTesting
  fun handleIntent(intent: Intent) {
    when (val action = deepLinkResolver.resolve(intent)) {
      is DeepLinkResolver.Action.Default -> {
        // Starts an embedded launch intent at most once. The extra is removed so handling the same
        // intent again does not start it again.
        if (intent.hasExtra("extra_show_on_launch_intent")) {
          ownActivityIntent(intent.getParcelableExtra<Intent>("extra_show_on_launch_intent"))
            ?.let { startActivity(it) }
          intent.removeExtra("extra_show_on_launch_intent")
        }
      }
      is DeepLinkResolver.Action.ShowBook -> {
        when {
          // A book id takes precedence over a category id; if both are null nothing happens.
          action.bookId != null -> navigator.launchBook(action.bookId)
          action.categoryId != null -> navigator.launchCategory(action.categoryId)
        }
      }
      is DeepLinkResolver.Action.OpenPage -> {
        Timber.d("Opening page: ${action.pageId}")
        navigator.launchEditorForPage(action.pageId)
      }
      is DeepLinkResolver.Action.ShowLayout -> {
        val args = bundleOf("layout_name" to action.layoutPath)
        // Builds the same destination as the FeaturedLayout event, but navigates directly instead
        // of emitting.
        val navOptions = NavDestination(
          R.id.navigation_featured,
          FeaturedFragment::class.qualifiedName!!,
          args,
          false,
          "HomeActivity#${R.id.navigation_featured}_$args"
        )
        navigate(navController, navOptions)
      }
      is DeepLinkResolver.Action.ShowExternalUrl -> {
        navigator.navigationEvents.tryEmit(HomeNavigator.Destination.Url(action.url))
      }
      is DeepLinkResolver.Action.ShowMyWork -> {
        navigate(navController, makeDestination(R.id.navigation_projects))
      }
      is DeepLinkResolver.Action.OpenRandomPage -> {
        // clear the deep link action from the intent
        intent.action = Intent.ACTION_MAIN
        // The intent with its action reset to ACTION_MAIN is stored as the activity's intent, so
        // it no longer carries the deep-link action.
        setIntent(intent)
        navigator.launchEditorForPage(RANDOM_PAGE_ID)
      }
      is DeepLinkResolver.Action.ShowUpsell -> {
        navigator.navigationEvents.tryEmit(HomeNavigator.Destination.PremiumUpsell("deeplink"))
      }
      is DeepLinkResolver.Action.SkipLaunchUpsell -> {
        // do nothing
      }
    }
  }

  /**
   * Returns null when there is no launch intent, when no activity resolves it, or when the
   * resolved activity belongs to another package. Otherwise it changes the given intent in place,
   * pinning the resolved component and clearing the URI-grant flags, and returns that same object.
   */
  private fun ownActivityIntent(launchIntent: Intent?): Intent? {
    val target = launchIntent ?: return null
    val component = target.resolveActivity(packageManager) ?: return null
    if (component.packageName != packageName) return null
    target.component = component
    target.removeFlags(
      Intent.FLAG_GRANT_READ_URI_PERMISSION or
        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
        Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
    )
    return target
  }

  /**
   * Accepts only the four bottom-nav ids and throws for any other. Example:
   * R.id.navigation_projects gives ProjectFragment with null args and a tag ending in "_null".
   */
  fun makeDestination(@IdRes id: Int): NavDestination {
    val className = when (id) {
      R.id.navigation_featured -> FeaturedFragment::class.qualifiedName!!
      R.id.navigation_library -> LibraryFragment::class.qualifiedName!!
      R.id.navigation_favorites -> FavoritesFragment::class.qualifiedName!!
      R.id.navigation_projects -> ProjectFragment::class.qualifiedName!!
      else -> throw IllegalArgumentException("Unknown destination: $id")
    }
    return NavDestination(id, className, null, true, "HomeActivity#${id}_null")
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // When saveState returns null, nothing is stored and onCreate has nothing to restore.
    navController.saveState()?.let { outState.putBundle(SAVED_STATE_KEY_NAV, it) }
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    // onCreate wires the bar only when there is no saved state, so a recreated activity gets its
    // listeners here.
    super.onRestoreInstanceState(savedInstanceState)
    // re-apply the bottom nav bar listeners after restoring state
    setupBottomNavigationBar()
  }

  override fun onBackPressed() {
    // A false result means there was nothing to pop, so the default back handling takes over.
    if (!navController.popBackStack()) {
      super.onBackPressed()
    }
  }

  /**
   * The controller tries first; the superclass handles up only when the controller cannot.
   */
  override fun onSupportNavigateUp() =
    navController.navigateUp() || super.onSupportNavigateUp()

  fun setupBottomNavigationBar() {
    binding.bottomNav.setOnNavigationItemReselectedListener { item ->
      if (item.itemId == R.id.navigation_featured && navController.backStackCount > 1) {
        navController.popBackStack()
      }
    }

    binding.bottomNav.setOnNavigationItemSelectedListener { navBarItem ->
      when {
        navBarItem.itemId == R.id.navigation_featured -> {
          // pop back to the featured fragment instead of recreating it
          return@setOnNavigationItemSelectedListener navController.popBackStack(
            R.id.navigation_featured,
            inclusive = false
          )
        }
        else -> {
          // Other tabs first pop everything above Featured, keeping Featured, so at most one other
          // section sits on top of it.
          val popUpTo = NavController.PopUpTo.Builder().apply {
            destinationId = R.id.navigation_featured
            inclusive = false
          }
          require(popUpTo.destinationId != 0)
          val navOptions = NavController.NavOptions(
            NavController.PopUpTo(popUpTo.destinationId, popUpTo.inclusive)
          )
          // A tab whose saved state can be restored is reopened; otherwise a fresh destination
          // from makeDestination is pushed with the same pop rule.
          navController.restore(navBarItem.itemId, navOptions) ||
            navController.navigate(makeDestination(navBarItem.itemId), navOptions)
        }
      }
    }

    // Checks the bottom-nav item whose id matches the new destination; destinations without a
    // matching item, such as the fixed search id, leave the current selection as it is.
    navController.addOnDestinationChangedListener { controller, destination ->
      binding.bottomNav.menu.findItem(destination.id)?.let { it.isChecked = true }

      // hide up home if on one of the root bottom nav fragments
      supportActionBar?.setDisplayHomeAsUpEnabled(controller.backStackCount > 1)
    }
  }

  companion object {
    /**
     * Bundle key under which the controller's saved state is stored and read back.
     */
    private const val SAVED_STATE_KEY_NAV = "pigment:home:navControllerState"
    /**
     * Passed to launchEditorForPage when a deep link asks for a random page.
     */
    private const val RANDOM_PAGE_ID = "__nnNNmmNNnn__randomPage__nnNNmmNNnn__"
  }
}
