package com.tornelix.pigment.features.library.featured

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.core.widget.PaddedItemDecoration

class PageItemDecoration(
  list: RecyclerView,
  padding: Int
) : PaddedItemDecoration(list, padding) {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val viewType = parent.getChildViewHolder(view)?.itemViewType ?: return
    // Groupie uses the layout id as view type, so only page rows receive the padding.
    if (viewType != R.layout.row_page) {
      return
    }
    super.getItemOffsets(outRect, view, parent, state)
  }
}
