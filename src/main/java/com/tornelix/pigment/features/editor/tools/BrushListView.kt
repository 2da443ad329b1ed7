/*
 * Shows up to a resource-defined number of brushes as checkable buttons, with at most one checked.
 * setBrushes reuses or inflates child buttons, hides the extras and rebuilds the brush-to-button
 * map. selectBrush works through that map, so it must run after setBrushes.
 */
package com.tornelix.pigment.features.editor.tools

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.views.CheckableImageButton

class BrushListView : LinearLayout {
  var selectedBrush: Brush? = null
  var onBrushSelected: ((Brush) -> Unit)? = null
  var brushViews: Map<Brush, CheckableImageButton> = emptyMap()
  val brushCount: Int = resources.getInteger(R.integer.recent_tool_count)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  fun setBrushes(brushes: List<Brush>) {
    val inflater = LayoutInflater.from(context)
    val views = mutableMapOf<Brush, CheckableImageButton>()
    // Optimization: keep the views in the ViewGroup and reuse them as needed.
    fun newBrushButton(): CheckableImageButton {
      val b = inflater.inflate(R.layout.row_brush_button, this, false) as CheckableImageButton
      addView(b)
      return b
    }
    val c = brushCount
    brushes.take(c).forEachIndexed { i, brush ->
      val b = (getChildAt(i) as? CheckableImageButton ?: newBrushButton()).apply {
        setImageResource(brush.icon)
        setOnClickListener {
          selectBrush(brush)
          onBrushSelected?.invoke(brush)
        }
        // Checks are cleared here, and only a later selectBrush call checks a button again.
        isChecked = false
        visibility = View.VISIBLE
      }
      views[brush] = b
    }
    // Hides leftover children. For example, a count of 5 with 3 brushes hides children 3 and 4 but
    // keeps them for reuse.
    for (i in minOf(c, brushes.size) until childCount) getChildAt(i).visibility = View.GONE
    brushViews = views
  }

  fun selectBrush(brush: Brush?) {
    // Reselecting the current brush checks its button again, which restores the check that
    // setBrushes cleared.
    if (brush == selectedBrush) {
      brushViews[selectedBrush]?.isChecked = true
      return
    }
    brushViews[selectedBrush]?.isChecked = false
    // If the brush has no button, the old button is unchecked and selectedBrush is left unchanged.
    brushViews[brush]?.apply {
      isChecked = true
      selectedBrush = brush
    }
  }
}
