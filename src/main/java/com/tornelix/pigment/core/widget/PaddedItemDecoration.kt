/*
 * Pads every RecyclerView item evenly and adds triple padding above the first row and below the
 * last row. dataObserver recomputes which adapter positions fall in those rows by walking span
 * sizes from a GridLayoutManager, or one span per item otherwise. getItemOffsets then reads those
 * two lists. The lists stay empty until dataObserver is registered on the adapter and notified.
 */
package com.tornelix.pigment.core.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class PaddedItemDecoration(
        open val recyclerView: RecyclerView,
        open val padding: Int
) : RecyclerView.ItemDecoration() {

    open val topIndices = mutableListOf<Int>()
    open val bottomIndices = mutableListOf<Int>()

    val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            // With no adapter, the previous lists are kept unchanged.
            val adapter = recyclerView.adapter ?: return
            val count = adapter.itemCount

            var spanCount = 1
            var spanSizeLookup: GridLayoutManager.SpanSizeLookup = LinearSpanSizeLookup()
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is GridLayoutManager) {
                spanCount = layoutManager.spanCount
                spanSizeLookup = layoutManager.spanSizeLookup
            }

            topIndices.clear()
            bottomIndices.clear()

            // calculate groups of indices
            val group = mutableListOf<Int>()
            // x counts spans left in the current row; y is the row number.
            var x = spanCount
            var y = 0
            for (i in 0 until count) {
                val spanSize = spanSizeLookup.getSpanSize(i)
                // Example: with spanCount 3 and sizes 2,2,1, item 1 needs 2 but only 1 span is
                // left, so row 0 = [0] goes to topIndices and item 1 starts row 1.
                if (spanSize > x) {
                    if (y == 0) topIndices.addAll(group)
                    group.clear()
                    x = spanCount
                    y++
                }
                group.add(i)
                x -= spanSize
            }
            // The last group is the bottom row. If every item fits in one row, topIndices stays
            // empty and all items count as bottom.
            bottomIndices.addAll(group)
        }
        // Every change recomputes from scratch and ignores the range.
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) = onChanged()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = onChanged()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(padding, padding, padding, padding)

        // check if top or bottom
        val index = parent.getChildAdapterPosition(view)
        if (index in topIndices) {
            // With padding 8, a top-row item gets 32 on top and 8 on the other sides.
            outRect.top += padding * 3
        } else if (index in bottomIndices) {
            outRect.bottom += padding * 3
        }
    }

    class LinearSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = 1
    }
}
