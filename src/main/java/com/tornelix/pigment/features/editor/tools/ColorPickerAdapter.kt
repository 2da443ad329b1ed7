/*
 * Adapts a list of palettes to RecyclerView rows, one ColorPickerView each. Any color picked in a
 * row is sent to onColorSelected.
 */
package com.tornelix.pigment.features.editor.tools

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.backend.palettes.Palette

class ColorPickerAdapter(val onColorSelected: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  var palettes: List<Palette> = emptyList()

  override fun getItemCount(): Int {
    return palettes.size
  }

  override fun getItemId(position: Int): Long {
    // The id's hash is widened to Long, so palettes whose ids share a hash also share an item id.
    return palettes[position].id.hashCode().toLong()
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as ColorPickerViewHolder
    val palette = palettes[position]
    holder.palette = palette
    // A palette with colors starts with its middle color selected; for example, 7 colors select
    // index 3. Null colors show an empty row, and no selection is set.
    if (palette.colors != null) {
      val colors = palette.colors
      holder.view.setColors(colors)
      holder.view.setSelectedPosition(colors.size / 2)
    } else {
      holder.view.setColors(IntArray(0))
    }
    // The listener is set again on every bind, so a recycled view always forwards its picks to
    // this adapter's callback.
    holder.view.setOnColorSelected { onColorSelected(it) }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return ColorPickerViewHolder(ColorPickerView(parent.context))
  }

  class ColorPickerViewHolder(val view: ColorPickerView) : RecyclerView.ViewHolder(view) {
    var palette: Palette? = null
  }
}
