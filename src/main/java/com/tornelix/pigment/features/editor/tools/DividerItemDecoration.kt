/*
 * The divider drawable is read from the theme once, at construction. onDraw then places it just
 * below each attached child except the last, following the child's bottom margin and its
 * translation so the dividers move with animating rows.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the theme's list divider below every row but the last, inset by `inset` pixels on both
 * sides.
 */
class DividerItemDecoration(context: Context, private val inset: Int = 0) : RecyclerView.ItemDecoration() {

  /**
   * The typed array is recycled right after it is read. If the theme has no divider, onDraw draws
   * nothing.
   */
  private val divider: Drawable? = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider)).run {
    val drawable = getDrawable(0)
    recycle()
    drawable
  }

  override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
    val divider = divider ?: return
    val left = parent.paddingLeft + inset
    val right = parent.width - parent.paddingRight - inset
    for (i in 0 until parent.childCount - 1) {
      val child = parent.getChildAt(i)
      val params = child.layoutParams as RecyclerView.LayoutParams
      val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
      // A drawable with no intrinsic height still gets a 1 px line.
      divider.setBounds(left, top, right, top + divider.intrinsicHeight.coerceAtLeast(1))
      divider.draw(c)
    }
  }
}
