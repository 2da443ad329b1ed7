/*
 * Binds a banner card with its title, an optional subtitle, a button tint taken from the banner's
 * color string, and its image loaded with Glide.
 */
package com.tornelix.pigment.features.home.featured

import android.graphics.Color
import android.view.View
import com.bumptech.glide.RequestManager
import com.tornelix.pigment.R
import com.tornelix.pigment.data.model.Banner
import com.xwray.groupie.Item

open class BannerItem(
    val banner: Banner,
    private val glide: RequestManager
) : Item<BannerViewHolder>() {

  override fun bind(viewHolder: BannerViewHolder, position: Int) {
    viewHolder.title.text = banner.title

    if (banner.subtitle != null) {
      viewHolder.subtitle.visibility = View.VISIBLE
      viewHolder.subtitle.text = banner.subtitle
    } else {
      viewHolder.subtitle.visibility = View.GONE
    }


    // When color is null the button tint falls back to the default blue.
    if (banner.color != null) {
      // Color.parseColor throws IllegalArgumentException for unknown strings, and those fall back
      // to the same blue as a null color. "#FF0000", for example, tints the button red.
      try {
        val color = Color.parseColor(banner.color)
        viewHolder.setBannerColor(color)
      } catch (ex: IllegalArgumentException) {
        viewHolder.setBannerColorResource(R.color.brilliant_blue)
      }
    } else {
      viewHolder.setBannerColorResource(R.color.brilliant_blue)
    }


    glide.load(banner.image)
        .into(viewHolder.image)
  }

  override fun createViewHolder(itemView: View) = BannerViewHolder(itemView)

  override fun getLayout(): Int = R.layout.banner_item
}
