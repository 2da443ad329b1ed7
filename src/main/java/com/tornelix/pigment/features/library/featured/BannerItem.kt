/*
 * Renders one featured banner row by filling BannerViewHolder's title, subtitle and image from a
 * BannerViewItem, with images loaded through Coil and the given ImageLoader. Each part is hidden
 * with GONE when its value is null or blank. Diffing matches rows on the whole banner value, so
 * any field change counts as a different item.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import coil.ImageLoader
import coil.load
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.featured.FeaturedViewState.FeaturedViewItem.BannerViewItem
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

open class BannerItem(
  val banner: BannerViewItem,
  private val imageLoader: ImageLoader
) : Item<GroupieViewHolder>() {
  override fun getLayout(): Int = R.layout.view_banner

  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val holder = viewHolder as BannerViewHolder

    // Both branches set visibility because a recycled holder may still have GONE from an earlier
    // bind.
    if (banner.title.isNullOrBlank()) {
      holder.title.visibility = View.GONE
    } else {
      holder.title.visibility = View.VISIBLE
      holder.title.text = banner.title
    }

    if (banner.subtitle.isNullOrBlank()) {
      holder.subtitle.visibility = View.GONE
    } else {
      holder.subtitle.visibility = View.VISIBLE
      holder.subtitle.text = banner.subtitle
    }

    // Copied to a local so the null check smart-casts before it is passed to load.
    val image = banner.image
    if (image.isNullOrBlank()) {
      holder.image.visibility = View.GONE
    } else {
      holder.image.visibility = View.VISIBLE
      holder.image.load(image, imageLoader)
    }
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder = BannerViewHolder(itemView)

  /**
   * Content equality is the same as identity, so an edited banner is treated as a replaced row,
   * not an updated one.
   */
  override fun hasSameContentAs(item: Item<*>): Boolean = isSameAs(item)

  override fun isSameAs(otherItem: Item<*>): Boolean {
    return otherItem is BannerItem && otherItem.banner == banner
  }
}
