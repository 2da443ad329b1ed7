/*
 * Each inflated horizontal row gets its own adapter and a horizontal, non-reversed layout manager,
 * set up once when the holder is created, so a rebind only swaps the adapter's items.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.core.widget.PaddedItemDecoration
import com.xwray.groupie.GroupieViewHolder

class HorizontalListViewHolder(itemView: View) : GroupieViewHolder(itemView) {
  val adapter = HorizontalListItemAdapter()

  val list = itemView.findViewById<RecyclerView>(R.id.list).apply {
    layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    adapter = this@HorizontalListViewHolder.adapter
    // Spacing comes from padding_super_tiny, converted to pixels.
    addItemDecoration(PaddedItemDecoration(this, resources.getDimensionPixelSize(R.dimen.padding_super_tiny)))
  }
}
