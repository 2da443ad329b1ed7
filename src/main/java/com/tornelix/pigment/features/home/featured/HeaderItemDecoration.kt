/*
 * Gives the padded decoration's spacing only to rows whose view type is R.layout.layout_book, the
 * type that HeaderItem rows report. Other rows get no offsets from this decoration.
 */
package com.tornelix.pigment.features.home.featured

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.tornelix.pigment.R
import com.tornelix.pigment.widget.PaddedItemDecoration

class HeaderItemDecoration(list: RecyclerView, padding: Int) : PaddedItemDecoration(list, padding) {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val lm = parent?.layoutManager
    if (lm != null && lm.getItemViewType(view) == R.layout.layout_book) {
      // only header rows get offsets, without horizontal padding
      super.getItemOffsets(outRect, view, parent, state)
      // These are cleared after super has filled outRect, so the header keeps its vertical spacing
      // but spans the full width.
      outRect?.left = 0
      outRect?.right = 0
    }
  }
}
