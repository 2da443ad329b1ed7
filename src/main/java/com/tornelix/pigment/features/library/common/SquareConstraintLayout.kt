/*
 * Forces the layout to be a square whose side is the smaller of the width and height its parent
 * offers.
 */
package com.tornelix.pigment.features.library.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

open class SquareConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(
        heightMeasureSpec))
    // Both sides are passed as EXACTLY, so the children are laid out inside a fixed square. For
    // example, a 300 by 500 offer gives 300 by 300.
    super.onMeasure(
        MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))
  }

}
