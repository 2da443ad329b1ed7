/*
 * Groupie list item for the consumable banner row: it supplies the row_consumable_banner layout
 * and wraps each inflated row view in a BannerItemViewHolder.
 */
package com.tornelix.pigment.features.consumable.items

import android.view.View
import com.tornelix.pigment.R
import com.xwray.groupie.Item

class BannerItem : Item<BannerItemViewHolder>() {

  override fun getLayout() = R.layout.row_consumable_banner

  override fun createViewHolder(itemView: View): BannerItemViewHolder {
    return BannerItemViewHolder(itemView)
  }

  override fun bind(viewHolder: BannerItemViewHolder, position: Int) {
    throw NullPointerException()
  }
}
