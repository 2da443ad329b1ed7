/*
 * Feeds category sections into a ViewPager2, with one CategoryListFragment per section. New lists
 * are diffed by AsyncListDiffer, which notifies this adapter of changes. Item ids are derived from
 * categoryId, so a category keeps its fragment when the list changes.
 */
package com.tornelix.pigment.features.library.library

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tornelix.pigment.features.library.library.category.CategoryListFragment

class PagerAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {
  /**
   * currentList is the single source for the item count, the fragments and the item ids.
   */
  val differ = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig
      .Builder<LibraryViewModel.State.CategorySection>(DIFF_CALLBACK)
      .build())

  override fun createFragment(position: Int): Fragment {
    return CategoryListFragment.newInstance(differ.currentList[position].categoryId)
  }

  /**
   * The setter applies the list asynchronously, so the getter can return the old list until the
   * diff commits.
   */
  var list: List<LibraryViewModel.State.CategorySection>
    get() { return differ.currentList }
    set(values) {
      differ.submitList(values)
    }

  /**
   * The callback runs once the new list is committed, for example to select a page that only
   * exists afterwards.
   */
  fun submitList(values: List<LibraryViewModel.State.CategorySection>, commitCallback: Runnable) {
    differ.submitList(values, commitCallback)
  }

  override fun getItemCount() = differ.currentList.size

  /**
   * Stable ids let FragmentStateAdapter reuse a category's fragment after that category moves
   * position.
   */
  override fun getItemId(position: Int): Long = differ.currentList[position].categoryId.hashCode().toLong()

  /**
   * Must derive ids the same way as getItemId so that fragments of removed categories are
   * discarded.
   */
  override fun containsItem(itemId: Long): Boolean =
      differ.currentList.any { it.categoryId.hashCode().toLong() == itemId }

  companion object {
    val DIFF_CALLBACK = object: DiffUtil.ItemCallback<LibraryViewModel.State.CategorySection>() {
      override fun areItemsTheSame(oldItem: LibraryViewModel.State.CategorySection,
          newItem: LibraryViewModel.State.CategorySection) = oldItem.categoryId == newItem.categoryId

      // initiallySelected and selectedBookId are not compared, so a change to only those fields
      // does not count as a change.
      override fun areContentsTheSame(oldItem: LibraryViewModel.State.CategorySection,
          newItem: LibraryViewModel.State.CategorySection) =
          oldItem.categoryId == newItem.categoryId
          && oldItem.title == newItem.title
    }
  }
}
