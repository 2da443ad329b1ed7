/*
 * Applies PaddedItemDecoration's offsets only to rows whose Groupie view type is the book item
 * layout. Other rows get no offset, and so does a list without a layout manager.
 */
package com.tornelix.pigment.features.home.featured

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tornelix.pigment.R
import com.tornelix.pigment.widget.PaddedItemDecoration

class BookItemDecoration(
    list: RecyclerView,
    padding: Int
) : PaddedItemDecoration(list, padding) {

  override fun getItemOffsets(
      rect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
  ) {
    val adapterPosition = parent?.layoutManager?.getItemViewType((view)) ?: return
    if (adapterPosition != R.layout.book_item) {
      return
    }
    super.getItemOffsets(rect, view, parent, state)
  }

}
