package com.tornelix.pigment.features.library.featured

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one short line per adapter item along the bottom of the RecyclerView and highlights the
 * first visible item. The highlight slides toward the next line as the list scrolls. The layout
 * manager must be a LinearLayoutManager, or the cast below throws.
 */
class LinePagerIndicatorDecoration : RecyclerView.ItemDecoration() {

  private val mIndicatorHeight: Int = (DP * 16).toInt()
  private val mIndicatorStrokeWidth: Float = DP * 2
  private val mIndicatorItemLength: Float = DP * 16
  private val mIndicatorItemPadding: Float = DP * 4

  private val mInterpolator = AccelerateDecelerateInterpolator()

  private val mPaint = Paint()

  init {

    mPaint.strokeCap = Paint.Cap.ROUND
    mPaint.strokeWidth = mIndicatorStrokeWidth
    mPaint.style = Paint.Style.STROKE
    mPaint.isAntiAlias = true
  }

  override fun getItemOffsets(outRect: Rect, view: View,
      parent: RecyclerView, state: RecyclerView.State) {
    val params = view.layoutParams as RecyclerView.LayoutParams
    val itemPosition: Int = params.viewLayoutPosition

    // No space is reserved, so the indicator is drawn over the bottom mIndicatorHeight of the
    // items.
    outRect[0, 0, 0] = 0
  }

  override fun onDrawOver(c: Canvas, parent: RecyclerView,
      state: RecyclerView.State) {
    val adapter = parent.adapter
    if (adapter != null) {

      val itemCount = adapter.itemCount

      // center horizontally, calculate width and subtract half from center
      val totalLength: Float = mIndicatorItemLength * itemCount
      // With DP = 1 and 3 items, the indicator is 3*16 + 2*4 = 56 px wide, so it starts at (width
      // - 56) / 2.
      val paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding
      val indicatorTotalWidth = totalLength + paddingBetweenItems
      val indicatorStartX = (parent.width - indicatorTotalWidth) / 2F

      // center vertically in the allotted space
      val indicatorPosY = parent.height - mIndicatorHeight / 2F

      // inactive indicators
      mPaint.color = 0x77CCCCCC
      // width of item indicator including padding
      val inactiveItemWidth = mIndicatorItemLength + mIndicatorItemPadding

      var start = indicatorStartX
      for (i in 0 until itemCount) {
        // draw the line for every item
        c.drawLine(start, indicatorPosY,
            start + mIndicatorItemLength, indicatorPosY, mPaint)
        start += inactiveItemWidth
      }

      // find active page (which should be highlighted)
      val layoutManager = parent.layoutManager as LinearLayoutManager
      val currentPosition = layoutManager.findFirstVisibleItemPosition()
      if (currentPosition == RecyclerView.NO_POSITION) {
        return
      }

      // find offset of active page (if the user is scrolling)
      val activeChild = layoutManager.findViewByPosition(currentPosition)
      val left = activeChild?.left ?: 0
      val width = activeChild?.width ?: 0
      // This is the fraction of the active child scrolled off to the left. A child at left = -w/2
      // gives 0.5.
      val offsetPercent = -left / width.toFloat()

      val progress = mInterpolator.getInterpolation(offsetPercent)

      // active paint
      mPaint.color = Color.WHITE

      // width of item indicator including padding
      val itemWidth = mIndicatorItemLength + mIndicatorItemPadding
      // Progress 0 means the first visible item sits exactly at its start.
      if (progress == 0F) {
        // no swipe, draw a normal indicator
        val highlightStart = indicatorStartX + itemWidth * currentPosition
        c.drawLine(highlightStart, indicatorPosY,
            highlightStart + mIndicatorItemLength, indicatorPosY,
            mPaint)
      } else {
        // The highlight is split between the tail of this line and the head of the next, so its
        // total length stays mIndicatorItemLength. With length 16 and progress 0.25, it covers
        // 4..16 here and 0..4 on the next line.
        var highlightStart = indicatorStartX + itemWidth * currentPosition
        // calculate partial highlight
        val partialLength = mIndicatorItemLength * progress

        // draw the cut off highlight
        c.drawLine(highlightStart + partialLength, indicatorPosY,
            highlightStart + mIndicatorItemLength, indicatorPosY,
            mPaint)

        // draw the highlight overlapping to the next item as well
        if (currentPosition < itemCount - 1) {
          // The last item has no next line to spill into.
          highlightStart += itemWidth
          c.drawLine(highlightStart, indicatorPosY,
              highlightStart + partialLength, indicatorPosY,
              mPaint)
        }
      }
    }
  }

  companion object {
    /**
     * The density comes from system resources, not the view's context.
     */
    private val DP = Resources.getSystem().displayMetrics.density
  }
}
