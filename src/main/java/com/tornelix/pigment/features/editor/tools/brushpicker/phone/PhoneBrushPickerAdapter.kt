/*
 * Supplies brush rows to a RecyclerView, binding each AvailableBrush into a BrushPickerViewHolder
 * and marking the row that equals selectedBrush. Row taps go to the callback. Every title view
 * gets the same width, measured from longestBrushTitle.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.phone

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.tools.brushpicker.AvailableBrush
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewHolder

class PhoneBrushPickerAdapter(val callback: (AvailableBrush) -> Unit) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  var brushes = listOf<AvailableBrush>()
  var selectedBrush: AvailableBrush? = null
  var longestBrushTitle = ""
  var longestTitleWidth: Float? = null

  override fun getItemCount(): Int = brushes.size

  /**
   * The highlight is decided by equality with selectedBrush, so the caller must notify rows
   * whenever that field changes.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val brush = brushes[position]
    (holder as BrushPickerViewHolder).bind(brush, position, selectedBrush == brush)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(R.layout.row_brush, parent, false)

    val holder = BrushPickerViewHolder(view, callback)

    // The width is measured only when the first holder is created and then cached, so a later
    // change to longestBrushTitle has no effect while longestTitleWidth stays non-null.
    if (longestTitleWidth == null) {
      longestTitleWidth = holder.title.paint.measureText(longestBrushTitle)
    }
    if (longestTitleWidth != null) {
      holder.title.width = longestTitleWidth!!.toInt()
    }

    return holder
  }
}
