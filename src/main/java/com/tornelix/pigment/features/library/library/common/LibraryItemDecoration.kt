/*
 * Trims and places horizontal padding for each list or grid item. The span count and span lookup
 * are read once, when the object is built, from the RecyclerView's layout manager. So the
 * decoration must be created after that layout manager is set. If there is no GridLayoutManager,
 * it treats the list as one span of size one. getItemOffsets first takes the base offsets from the
 * parent decoration, then changes them for each item.
 */
package com.tornelix.pigment.features.library.library.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.core.widget.PaddedItemDecoration

class LibraryItemDecoration(recyclerView: RecyclerView,
                            paddingPx: Int,
                            val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>)
    : PaddedItemDecoration(recyclerView, paddingPx) {

    val spans: Int
    val spanSizeLookup: GridLayoutManager.SpanSizeLookup

    init {
        val lm = recyclerView.layoutManager
        if (lm is GridLayoutManager) {
            spans = lm.spanCount
            spanSizeLookup = lm.spanSizeLookup
        } else {
            spans = 1
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int) = 1
            }
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        // Positions outside the adapter range, such as -1 for a view being removed, keep the base
        // offsets unchanged.
        if (position < 0 || position >= adapter.itemCount) return

        if (position == 0) {
            outRect.top = 0
        }

        val spanSize = spanSizeLookup.getSpanSize(position)
        // Full-width items get no horizontal offset at all.
        if (spanSize == spans) {
            outRect.left = 0
            outRect.right = 0
            return
        }

        val start = spanSizeLookup.getSpanIndex(position, spans)
        val end = start + spanSize

        // Padding is added only at the grid's outer edges. For example, with 3 spans, an item of
        // size 1 at span index 2 has start 2 and end 3, so only its right side gains padding.
        outRect.left += if (start == 0) padding else 0
        outRect.right += if (end == spans) padding else 0
    }
}
