/*
 * Sizes each grid cell by checking whether the item at that position in the adapter's current list
 * is a page.
 */
package com.tornelix.pigment.features.library.library.category

import androidx.recyclerview.widget.GridLayoutManager

import com.tornelix.pigment.features.library.library.category.CategoryListViewModel.State.Item.PageItem

/** Gives pages pageSpanSize spans and all other items bookSpanSize spans. */
class CategorySpanSizeLookup(
    private val adapter: CategoryAdapter,
    private val pageSpanSize: Int,
    private val bookSpanSize: Int
) : GridLayoutManager.SpanSizeLookup() {
  
  init {
    // Lets the grid cache computed span indexes instead of recomputing them on each layout pass.
    isSpanIndexCacheEnabled = true
  }
  
  override fun getSpanSize(position: Int): Int {
    return if (adapter.currentList[position] is PageItem) pageSpanSize else bookSpanSize
  }
}
