/*
 * Supplies one CategoryListFragment per category to a ViewPager and records which page fragments
 * are live, keyed by position. scrollToBook tells an existing fragment to select a book; if that
 * page has no live fragment, it stores the category index and book id so getItem applies them when
 * the fragment is created.
 */
package com.tornelix.pigment.features.home.library

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import com.tornelix.pigment.data.model.Category
import java.util.LinkedHashMap

class LibraryPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

  /**
   * Filled by instantiateItem and cleared by destroyItem, so it holds only the pages the pager
   * currently keeps alive.
   */
  private val views = LinkedHashMap<Int, CategoryListFragment>()

  private var categories: List<Category> = emptyList()
  private var selectedCategoryIndex = -1
  private var selectedBookId: String? = null

  override fun getCount() = categories.size
  override fun getItem(i: Int): Fragment {
    val fragment = CategoryListFragment.create(categories[i].id)
    // The stored selection is used once: after it is applied to this new fragment the fields are
    // reset, so a later recreation of the page opens with no book selected.
    if (i == selectedCategoryIndex) {
      selectedBookId?.let { fragment.bookId = it }
      selectedCategoryIndex = -1
      selectedBookId = null
    }
    return fragment
  }

  override fun getPageTitle(i: Int) = categories[i].title

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val item = super.instantiateItem(container, position)
    (item as? CategoryListFragment)?.let { views[position] = it }
    return item
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    views.remove(position)
    super.destroyItem(container, position, obj)
  }

  fun scrollToBook(pager: ViewPager, categoryId: String, selectedBookId: String?) {
    val index = categories.indexOfFirst { it.id == categoryId }
    if (index == -1) return

    val fragment = views[index]

    if (fragment != null) {
      selectedBookId?.let { fragment!!.selectBook(it) }
    } else {
      selectedCategoryIndex = index
      this.selectedBookId = selectedBookId
    }

    pager.setCurrentItem(index, false)
  }

  fun setCategories(value: List<Category>) {
    categories = value
    notifyDataSetChanged()
  }
}
