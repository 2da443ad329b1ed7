/*
 * A RecyclerView adapter that shows one row of recent colors followed by palette rows, and
 * forwards taps to the three constructor callbacks. Row contents come from the AsyncListDiffer's
 * current list, except for the recent-colors row, which is filled from recentColors. Position 0 is
 * always the recent-colors row, so the list's first entry never appears as a palette. Each view
 * holder attaches its click listeners once, when it is created, and reads its paletteId or colors
 * at tap time.
 */
package com.tornelix.pigment.features.editor.tools.palettes

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.databinding.RowPaletteBinding
import com.tornelix.pigment.features.editor.databinding.RowRecentColorsBinding
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewState.PaletteItem

class PalettePickerAdapter(
    private val paletteClicked: (paletteId: String, color: Int) -> Unit,
    private val recentColorClicked: (Int) -> Unit,
    private val sampleClicked: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val dummyItem = listOf(PaletteItem("dummy", "", listOf(3), false, false))
  var recentColors = emptyList<Int>()

  /**
   * Diff results go through AdapterListUpdateCallback straight to this adapter's notify methods,
   * and items are compared with DIFF_CALLBACK.
   */
  val differ: AsyncListDiffer<PaletteItem> =
      AsyncListDiffer(
          AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(DIFF_CALLBACK).build())

  /**
   * The view type is the layout resource id itself, so onCreateViewHolder can inflate it directly.
   */
  override fun getItemViewType(position: Int): Int {
    // First item is always the recent colors
    return if (position == 0) {
      R.layout.row_recent_colors
    } else {
      R.layout.row_palette
    }
  }

  override fun getItemCount(): Int {
    // The count includes position 0, whose list entry is taken up by the recent-colors row and is
    // never bound as a palette.
    return differ.currentList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is RecentColorsViewHolder) {
      // Entry i of recentColors goes into the ith of the seven recent-color views.
      recentColors.forEachIndexed { index, color ->
        holder.colorViews[index].setColor(color)
      }
      return
    }
    if (holder is PaletteViewHolder) {
      val item = differ.currentList[position]
      holder.paletteId = item.id
      // The id is skipped here because it was already stored on the holder.
      val (_, title, colors, premium, selected) = item
      // INVISIBLE keeps the marker's space so rows stay aligned, while GONE collapses the premium
      // badge.
      holder.binding.selected.setVisibility(if (selected) View.VISIBLE else View.INVISIBLE)
      holder.binding.premium.setVisibility(if (premium) View.VISIBLE else View.GONE)
      holder.binding.title.text = title
      // At most nine colors are shown, and missing slots are painted light grey; a palette with 3
      // colors gets grey in views 4 to 9.
      holder.colorViews.forEachIndexed { index, colorView ->
        if (index < colors.size) {
          colorView.setColor(colors[index])
        } else {
          colorView.setColor(0xFFDDDDDD.toInt())
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(parent.context)
      val view = inflater.inflate(viewType, parent, false)
      return if (viewType == R.layout.row_recent_colors) {
          RecentColorsViewHolder(view, recentColorClicked, sampleClicked)
      } else {
          PaletteViewHolder(view, paletteClicked)
      }
  }

  class PaletteViewHolder(
    itemView: View,
    private val paletteClicked: (paletteId: String, color: Int) -> Unit
  ) : RecyclerView.ViewHolder(itemView) {

    val binding = RowPaletteBinding.bind(itemView)
    /**
     * Set on each bind; while it is null, taps are ignored.
     */
    var paletteId: String? = null

    val colorViews = listOf(
        binding.color1,
        binding.color2,
        binding.color3,
        binding.color4,
        binding.color5,
        binding.color6,
        binding.color7,
        binding.color8,
        binding.color9
    )

    init {
      itemView.setOnClickListener {
        // A tap on the row itself passes -1 in place of a color.
        paletteId?.let { paletteClicked(it, -1) }
      }
      colorViews.forEach { colorView ->
        colorView.setOnClickListener {
          // Reports the color the view is currently showing, which can be the grey filler.
          paletteId?.let { paletteClicked(it, colorView.getColor()) }
        }
      }
    }

  }

  class RecentColorsViewHolder(itemView: View,
                               private val recentColorClicked: (Int) -> Unit,
                               private val sampleClicked: () -> Unit,
  ): RecyclerView.ViewHolder(itemView) {
    val binding = RowRecentColorsBinding.bind(itemView)

    val colorViews = listOf(
        binding.recentColor1,
        binding.recentColor2,
        binding.recentColor3,
        binding.recentColor4,
        binding.recentColor5,
        binding.recentColor6,
        binding.recentColor7,
    )

    init {
      binding.sampleButton.setOnClickListener {
        sampleClicked()
      }
      colorViews.forEach { colorView ->
        colorView.setOnClickListener {
          recentColorClicked(colorView.getColor())
        }
      }
    }

  }

  companion object {
    val DIFF_CALLBACK: DiffUtil.ItemCallback<PaletteItem> =
        object : DiffUtil.ItemCallback<PaletteItem>() {
          // Items match only when they are fully equal, so any field change is handled as a
          // removal plus an insertion rather than as an in-place change.
          override fun areItemsTheSame(old: PaletteItem, new: PaletteItem): Boolean {
            return old == new
          }

          override fun areContentsTheSame(old: PaletteItem, new: PaletteItem): Boolean {
            return old == new
          }
        }
  }
}
