/*
 * A Groupie row that shows one suggested query, binding its title into the holder's TextView.
 */
package com.tornelix.pigment.features.library.library.search

import android.view.View
import com.tornelix.pigment.R
import com.xwray.groupie.Item

class SearchSuggestionItem(val title: String) : Item<SearchSuggestionViewHolder>() {
  override fun getLayout() = R.layout.row_search_suggestion

  override fun bind(viewHolder: SearchSuggestionViewHolder, position: Int) {
    viewHolder.title.text = title
  }

  /**
   * Identity depends only on the layout, so suggestions with different titles count as the same
   * item when Groupie compares lists.
   */
  override fun isSameAs(other: Item<*>): Boolean {
    return R.layout.row_search_suggestion == other.layout
  }

  override fun createViewHolder(itemView: View) = SearchSuggestionViewHolder(itemView)
}
