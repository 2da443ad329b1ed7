/*
 * A four-page adapter for the home screen that swaps one fragment in and out on bottom navigation
 * selection instead of paging. It tracks the visible fragment and its index, and saves both in a
 * Bundle that also holds the superclass state under "superState". A pending library target is used
 * once, when the library page is next created.
 */
package com.tornelix.pigment.features.home

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup
import com.tornelix.pigment.features.home.favorites.FavoritesFragment
import com.tornelix.pigment.features.home.featured.FeaturedFragment
import com.tornelix.pigment.features.home.library.LibraryFragment
import com.tornelix.pigment.features.home.projects.ProjectFragment
import com.tornelix.pigment.views.BottomNavigationView

class MainNavigationAdapter(private val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

  private var currentFragment: Fragment? = null
  /**
   * -1 means no fragment has been shown yet.
   */
  private var currentIndex: Int = -1
  /**
   * Holds a category id and an optional page id. setLibraryTarget fills it and the position 1
   * branch of getItem empties it.
   */
  private var libraryTarget: Pair<String, String?>? = null

  override fun getCount(): Int = 4

  override fun getItem(position: Int) = when (position) {
    0 -> FeaturedFragment()
    1 -> {
      val target = libraryTarget
      // The target is cleared before use, so it applies to only one LibraryFragment; later
      // recreations get the default one.
      libraryTarget = null
      when (target) {
        null -> LibraryFragment()
        else -> LibraryFragment.with(target.first, target.second)
      }
    }
    2 -> ProjectFragment()
    3 -> FavoritesFragment()
    else -> throw IndexOutOfBoundsException("No fragment at position $position")
  }

  /**
   * The state must be the Bundle built by saveState, or the cast fails. The index is restored only
   * when a fragment was saved, so otherwise it stays -1.
   */
  override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
    state?.let {
      val bundle = it as Bundle
      super.restoreState(bundle.getParcelable("superState"), loader)
      if (bundle.containsKey("currentFragment")) {
        currentFragment = fm.getFragment(bundle, "currentFragment")
        currentIndex = bundle.getInt("currentIndex", -1)
      }
    }
  }

  override fun saveState(): Parcelable {
    val bundle = Bundle()
    bundle.putParcelable("superState", super.saveState())
    // The index and fragment are written only while a fragment is shown, which matches the
    // containsKey check in restoreState.
    currentFragment?.let { fragment ->
      bundle.putInt("currentIndex", currentIndex)
      val key = "currentFragment"
      fm.putFragment(bundle, key, fragment)
    }
    return bundle
  }

  fun setBottomNavigationView(container: ViewGroup, bottomNav: BottomNavigationView) {
    bottomNav.setOnNavigationItemSelectedListener {
      // startUpdate and finishUpdate bracket the change, so the removal and the addition are
      // committed together.
      startUpdate(container)

      // Remove and destroy the current item if it exists.
      currentFragment?.let { destroyItem(container, currentIndex, it) }

      // The selected value is used directly as the page position, so it must be 0 to 3 or getItem
      // throws.
      currentIndex = it

      // Instantiate and add the new item.
      currentFragment = instantiateItem(container, it) as Fragment

      finishUpdate(container)
    }
  }

  /**
   * This only takes effect if it is called before the library page is next instantiated.
   */
  fun setLibraryTarget(categoryId: String, pageId: String?) {
    libraryTarget = Pair(categoryId, pageId)
  }

}
