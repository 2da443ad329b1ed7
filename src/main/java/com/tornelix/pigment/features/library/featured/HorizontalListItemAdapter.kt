/*
 * Groupie adapter for the inner horizontal list that makes banner and HTML cells wrap their width
 * and fill the row height before binding.
 */
package com.tornelix.pigment.features.library.featured

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

class HorizontalListItemAdapter : GroupAdapter<GroupieViewHolder>() {
  override fun onBindViewHolder(
    holder: GroupieViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) {
    // Banner cells need some custom view params to measure correctly
    if (holder is BannerViewHolder || holder is HtmlViewHolder) {
      val lp = holder.itemView.layoutParams as RecyclerView.LayoutParams
      lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT
      holder.itemView.layoutParams = lp
    }

    // Payloads are not passed on: each call binds the item fully and attaches the adapter's click
    // listener.
    val item = getItem(position)
    holder.bind(item, onItemClickListener, null)
    item.bind(holder, position)
  }
}
