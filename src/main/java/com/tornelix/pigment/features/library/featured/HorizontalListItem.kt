/*
 * Renders a nested, horizontally scrolling row of child items inside one parent cell. Bind sizes
 * the inner list by cell style and hands the children and the click listener to the holder's
 * adapter, which diffs them asynchronously; both equality methods compare the children pairwise
 * and in order.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.api.models.layouts.CellStyle
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener

open class HorizontalListItem(
  val items: List<Item<GroupieViewHolder>>,
  val onItemClickListener: OnItemClickListener,
  val cellStyle: CellStyle = CellStyle.NORMAL
) : Item<GroupieViewHolder>() {

  override fun bind(holder: GroupieViewHolder, position: Int) {
    with(holder as HorizontalListViewHolder) {
      // Row height depends on the cell style
      val heightRes = when (this@HorizontalListItem.cellStyle.ordinal) {
        1 -> R.dimen.library_horizontal_list_height
        2 -> R.dimen.library_horizontal_list_height_small
        else -> R.dimen.library_horizontal_list_height_large
      }
      // The params are copied, changed and reassigned so the view is laid out again with the new
      // height.
      val params = RecyclerView.LayoutParams(list.layoutParams)
      params.height = list.resources.getDimensionPixelSize(heightRes)
      list.layoutParams = params
      adapter.setOnItemClickListener(this@HorizontalListItem.onItemClickListener)
      adapter.updateAsync(this@HorizontalListItem.items)
    }
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder = HorizontalListViewHolder(itemView)

  override fun getLayout(): Int = R.layout.lib_view_horizontal_list

  override fun hasSameContentAs(other: Item<*>): Boolean {
    return when {
      other !is HorizontalListItem -> false
      items.size != other.items.size -> false
      !items.mapIndexed { index, item -> item.hasSameContentAs(other.items[index]) }.all { it } -> false
      cellStyle != other.cellStyle -> false
      else -> true
    }
  }

  /**
   * Cell style is ignored here, so a style-only change keeps the row and is caught by
   * hasSameContentAs instead.
   */
  override fun isSameAs(other: Item<*>): Boolean {
    return when {
      other !is HorizontalListItem -> false
      items.size != other.items.size -> false
      !items.mapIndexed { index, item -> item.isSameAs(other.items[index]) }.all { it } -> false
      else -> true
    }
  }
}
