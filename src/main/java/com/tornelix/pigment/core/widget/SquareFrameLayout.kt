package com.tornelix.pigment.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class SquareFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
    val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
    val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
    val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

    // Picks one side for a square. 300 EXACTLY × 500 AT_MOST gives 300; 0 × 400 gives 400;
    // UNSPECIFIED width with 200 height gives 200.
    val sizeSpec = if (widthSize == 0 || heightSize == 0) {
      // if we don't have both measurements, always choose the largest
      Math.max(widthSize, heightSize)
    } else if (widthMode == View.MeasureSpec.UNSPECIFIED // if we have EXACTLY or AT_MOST spec.
          && heightMode != View.MeasureSpec.UNSPECIFIED) {
      // use height
      heightSize
    } else if (heightMode == View.MeasureSpec.UNSPECIFIED // if we have EXACTLY or AT_MOST spec.
          && widthMode != View.MeasureSpec.UNSPECIFIED) {
      // use width
      widthSize
    }  else {
      Math.min(widthSize, heightSize)
    }

    // Both sides forced EXACTLY, so children are measured against the square.
    super.onMeasure(
          View.MeasureSpec.makeMeasureSpec(sizeSpec, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(sizeSpec, View.MeasureSpec.EXACTLY))
  }
}
