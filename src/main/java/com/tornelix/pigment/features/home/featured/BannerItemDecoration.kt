/*
 * Spaces only banner rows: PaddedItemDecoration's offsets are applied first, then the side offsets
 * are cleared and the vertical ones doubled.
 */
package com.tornelix.pigment.features.home.featured

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tornelix.pigment.R
import com.tornelix.pigment.widget.PaddedItemDecoration

class BannerItemDecoration(
    list: RecyclerView,
    padding: Int
) : PaddedItemDecoration(list, padding) {

  override fun getItemOffsets(
      rect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
  ) {
    // Groupie uses an item's layout as its view type, which is why this value is compared with the
    // banner layout.
    val adapterPosition = parent?.layoutManager?.getItemViewType((view)) ?: return
    if (adapterPosition != R.layout.banner_item) {
      return
    }
    super.getItemOffsets(rect, view, parent, state)
    // If the parent sets 8 on each side, the result is left 0, right 0, top 16 and bottom 16.
    rect?.run {
      left = 0
      right = 0
      top *= 2
      bottom *= 2
    }
    return
  }
}
