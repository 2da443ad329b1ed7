/*
 * Renders one book cell in the featured list, showing its title, its cover loaded through Coil,
 * and a "new" flag. The favorite marker is always hidden here. Diffing matches rows on book id and
 * rebinds only when the title, image, isNew or layout size differs, so the same book with a new
 * title updates in place.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import coil.ImageLoader
import coil.load
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.featured.FeaturedViewState.FeaturedViewItem.BookViewItem
import com.tornelix.pigment.features.library.featured.FeaturedViewState.LayoutSize
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class BookItem(
  private val bookViewItem: BookViewItem,
  val layoutSize: LayoutSize,
  private val imageLoader: ImageLoader
) : Item<GroupieViewHolder>() {
  /**
   * Exposed so isSameAs can compare book ids.
   */
  val book = bookViewItem.book

  /**
   * The layout is the same for every layoutSize; layoutSize is only compared in hasSameContentAs.
   */
  override fun getLayout(): Int {
    return R.layout.lib_view_book
  }

  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val holder = viewHolder as BookViewHolder
    // Hidden on every bind, so even a recycled view never shows the marker here.
    holder.favorite.visibility = View.GONE
    holder.title.text = bookViewItem.title
    holder.image.load(bookViewItem.image, imageLoader)
    holder.newFlag.visibility = if (bookViewItem.isNew) View.VISIBLE else View.GONE
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder {
    return BookViewHolder(itemView)
  }

  /**
   * Title, image, isNew and layout size are compared, so a change to any of them rebinds the
   * row.
   */
  override fun hasSameContentAs(item: Item<*>): Boolean {
    return item is BookItem &&
        item.bookViewItem.title == bookViewItem.title &&
        item.bookViewItem.image == bookViewItem.image &&
        item.bookViewItem.isNew == bookViewItem.isNew &&
        item.layoutSize == layoutSize
  }

  /**
   * Identity is the book id alone, so an edited book is updated in place, not removed and
   * reinserted.
   */
  override fun isSameAs(otherItem: Item<*>): Boolean {
    return otherItem is BookItem &&
        otherItem.book.id == book.id
  }
}
