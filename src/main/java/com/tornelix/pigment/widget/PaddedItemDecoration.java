/*
 * Adds padding around every RecyclerView item, with extra space above the first row and below the
 * last row. When the adapter reports a full change, an observer rebuilds the lists of positions in
 * those rows, using the GridLayoutManager's span count and lookup or one item per row otherwise.
 * getItemOffsets checks each child's position against those lists.
 */
package com.tornelix.pigment.widget;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Expands the top padding of the top-most items and the bottom padding of the bottom-most items
 * of a {@link RecyclerView}.
 */
public class PaddedItemDecoration extends RecyclerView.ItemDecoration {

  private final RecyclerView recyclerView;
  protected final int padding;

  protected final List<Integer> topIndices = new ArrayList<>();
  protected final List<Integer> bottomIndices = new ArrayList<>();

  public PaddedItemDecoration(RecyclerView recyclerView, int padding) {
    this.recyclerView = recyclerView;
    this.padding = padding;
    // The adapter must already be set; dataObserver is non-null here because field initializers
    // run before the constructor body.
    recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
  }

  @Override public void getItemOffsets(Rect outRect, View view,
      RecyclerView parent, RecyclerView.State state) {
    // Every side gets padding and top or bottom row items get four times padding on that side,
    // e.g. 8 becomes 32; a single-row list gets only the top extra because of the else.
    outRect.set(padding, padding, padding, padding);
    int index = parent.getChildAdapterPosition(view);
    if (topIndices.contains(index)) {
      outRect.top += (padding * 3);
    } else if (bottomIndices.contains(index)) {
      outRect.bottom += (padding * 3);
    }
  }

  private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
    @Override public void onChanged() {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      int spanCount = 1;
      // Span count one with every span size one makes each item its own row.
      GridLayoutManager.SpanSizeLookup spanSizeLookup = new LinearSpanSizeLookup();

      if (layoutManager instanceof GridLayoutManager) {
        spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        spanSizeLookup = ((GridLayoutManager) layoutManager).getSpanSizeLookup();
      }
      int itemCount = recyclerView.getAdapter().getItemCount();
      populateIndexBoundaries(topIndices, bottomIndices, spanCount, spanSizeLookup, itemCount);
    }
  };

  void populateIndexBoundaries(List<Integer> topIndices, List<Integer> bottomIndices,
      int spanCount, GridLayoutManager.SpanSizeLookup spanSizeLookup, int itemCount) {
    topIndices.clear();
    bottomIndices.clear();
    List<Integer> currentRowIndices = new ArrayList<>(spanCount);
    int remainingSpan = spanCount;
    int rowCount = 0;
    int spanSize;
    for (int i = 0; i < itemCount; i++) {
      spanSize = spanSizeLookup.getSpanSize(i);
      // An item that does not fit the remaining span starts a new row, and the finished row
      // becomes the top row only if it was the first.
      if (spanSize > remainingSpan) {
        // New row. Reset remaining span and wipe the row indices list.
        if (rowCount == 0) {
          topIndices.addAll(currentRowIndices);
        }
        currentRowIndices.clear();
        rowCount++;
        remainingSpan = spanCount;
      }
      currentRowIndices.add(i);
      remainingSpan -= spanSize;
    }
    // For span count 3 and seven items of span 1 the rows are 0-2, 3-5 and 6, so top is 0,1,2 and
    // bottom is 6.
    if (rowCount == 0) {
      topIndices.addAll(currentRowIndices);
    }
    bottomIndices.addAll(currentRowIndices);
  }

  static class LinearSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override public int getSpanSize(int position) {
      return 1;
    }
  }
}
