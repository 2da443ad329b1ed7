/*
 * Renders a layout element's title as a section header row in a Groupie list. It reuses
 * R.layout.layout_book and hides that layout's view-more link.
 */
package com.tornelix.pigment.features.home.featured

import android.view.View

import com.tornelix.pigment.R
import com.tornelix.pigment.data.model.LayoutElement
import com.xwray.groupie.Item

class HeaderItem(private val layoutElement: LayoutElement) : Item<HeaderViewHolder>() {
  /**
   * Groupie uses this layout id as the view type by default, which HeaderItemDecoration checks.
   */
  override fun getLayout() = R.layout.layout_book

  override fun bind(viewHolder: HeaderViewHolder, position: Int) {
    viewHolder.title.text = layoutElement.title
    viewHolder.more.visibility = View.GONE
  }

  override fun createViewHolder(itemView: View): HeaderViewHolder {
    return HeaderViewHolder(itemView)
  }
}
