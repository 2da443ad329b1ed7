/*
 * A Groupie row for one library page. It creates a PageViewHolder, binds the page data into it,
 * and sends confirmed restart taps to the callback. For diffing, rows count as the same row when
 * their pageId matches. They count as having the same content only when the whole page item and
 * the layout size are equal.
 */
package com.tornelix.pigment.features.library.common.pages

import android.view.View
import coil.ImageLoader
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.databinding.RowPageBinding
import com.tornelix.pigment.features.library.featured.FeaturedViewState
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class PageItem(
    val pageViewItem: PageViewItem,
    val layoutSize: FeaturedViewState.LayoutSize,
    val imageLoader: ImageLoader,
    val restartClickListener: (PageViewItem) -> Unit
) : Item<GroupieViewHolder>() {

  override fun getLayout() = R.layout.row_page

  override fun bind(holder: GroupieViewHolder, position: Int) {
    // This cast works only because createViewHolder below always builds a PageViewHolder.
    holder as PageViewHolder
    holder.render(pageViewItem)
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder {
    val holder = PageViewHolder(imageLoader, RowPageBinding.bind(itemView))
    // The listener is attached once per holder, but it reads the holder's current pageViewItem
    // when the user confirms. A reused holder therefore reports the page it now shows.
    holder.restart.setOnClickListener {
      holder.confirmRestart {
        restartClickListener(it.pageViewItem)
      }
    }

    return holder
  }

  override fun hasSameContentAs(other: Item<*>): Boolean {
    if (other !is PageItem) return false
    return pageViewItem == other.pageViewItem &&
        layoutSize == other.layoutSize
  }

  override fun isSameAs(other: Item<*>): Boolean {
    return other is PageItem && this.pageViewItem.pageId == other.pageViewItem.pageId
  }


}
