package com.tornelix.pigment.features.consumable

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cards of the horizontal list: the outer padding before the first and after the last
 * card, the inner padding split between neighbours. Rows whose view type (the layout id) is not
 * listed get no offsets.
 */
class ConsumableListItemDecoration(
  private val layouts: List<Int>,
  private val horizontalPadding: Int,
  private val innerHorizontalPadding: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    val adapter = parent.adapter
    if (position == RecyclerView.NO_POSITION || adapter == null) return
    if (adapter.getItemViewType(position) !in layouts) return

    outRect.left = if (position == 0) horizontalPadding else innerHorizontalPadding / 2
    outRect.right = if (position == adapter.itemCount - 1) horizontalPadding else innerHorizontalPadding / 2
  }
}
