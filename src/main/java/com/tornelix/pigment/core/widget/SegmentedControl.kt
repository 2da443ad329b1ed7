/*
 * RadioGroup drawn as a pill. onLayout rebuilds a rounded-rect path inside the padding, with a
 * corner radius of half the shorter side, and dispatchDraw clips all children to that path.
 * Enabling or disabling the group cascades to its direct children, and the divider drawable
 * mirrors the group's drawable state.
 */
package com.tornelix.pigment.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.RadioGroup
import androidx.core.view.children

class SegmentedControl(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {

  private val path = Path()

  init {
    clipToOutline = true
  }

  override fun dispatchDraw(canvas: Canvas?) {
    if (canvas == null) return
    val count = canvas.save()
    try {
      canvas.clipPath(path)
      super.dispatchDraw(canvas)
    } finally {
      // Restores the clip even if a child draw throws.
      canvas.restoreToCount(count)
    }
  }

  override fun drawableStateChanged() {
    super.drawableStateChanged()
    dividerDrawable?.state = drawableState
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)
    path.reset()
    val w = (r-l).toFloat()
    val h = (b-t).toFloat()
    // A 200x40 view gets radius 20, so both short ends become full semicircles.
    val radius = Math.min(w,h)/2f
    path.addRoundRect(0f + paddingLeft, 0f + paddingTop, w - paddingRight, h - paddingBottom, radius, radius, Path.Direction.CW)
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    children.forEach {
      it.isEnabled = enabled
    }
  }
}
