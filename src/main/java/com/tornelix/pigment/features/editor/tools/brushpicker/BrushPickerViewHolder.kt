/*
 * Binds one row of the brush picker list and reports taps on it. The row's views are looked up
 * once when the holder is created, and then filled again on every bind from an AvailableBrush. The
 * holder keeps the last bound brush, so a click sends whichever brush the row shows at that
 * moment. The companion's palette tints sample images in a color that cycles with the row
 * position.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.databinding.RowBrushBinding

class BrushPickerViewHolder(itemView: View, val callback: (AvailableBrush) -> Unit)
  : RecyclerView.ViewHolder(itemView) {

  private val binding: RowBrushBinding

  /**
   * Set by bind, and null until the first bind, so a click on a row that was never bound does
   * nothing.
   */
  var brush: AvailableBrush? = null

  init {
    // Looks up a view of the row, failing with the resource name when it is missing.
    fun <T : View> requiredView(id: Int): T =
      itemView.findViewById<T>(id)
        ?: throw NullPointerException(
          "Missing required view with ID: " + itemView.resources.getResourceName(id))

    val icon = requiredView<ImageView>(R.id.icon)
    val newBadge = requiredView<TextView>(R.id.new_badge)
    val premium = requiredView<ImageView>(R.id.premium)
    val sample = requiredView<ImageView>(R.id.sample)
    val selected = requiredView<ImageView>(R.id.selected)
    val title = requiredView<TextView>(R.id.title)
    // The cast assumes the row's root view is a ConstraintLayout and throws if it is not.
    binding = RowBrushBinding(
      itemView as ConstraintLayout,
      icon,
      newBadge,
      premium,
      sample,
      selected,
      title)

    // The listener is set once and reads brush when the click happens, so rebinding a recycled row
    // needs no new listener.
    itemView.setOnClickListener {
      brush?.let { callback(it) }
    }
  }

  fun bind(brush: AvailableBrush, position: Int, isSelected: Boolean) {
    this.brush = brush

    title.text = brush.brush.displayName
    binding.icon.setImageResource(brush.brush.icon)
    sample.setImageResource(brush.brush.sample)
    if (brush.brush.useSampleColorOverlay) {
      // The tint cycles through the nine colors by position, so position 10 gives 10 % 9 = 1, the
      // second color.
      val color = colors[position % colors.size]
      sample.imageTintList = ColorStateList.valueOf(color)
      sample.imageTintMode = PorterDuff.Mode.OVERLAY
    } else {
      // Both values are cleared because a recycled holder may still carry the tint from a row that
      // used the overlay.
      sample.imageTintList = null
      sample.imageTintMode = null
    }
    // The premium marker shows only for brushes that are not owned; INVISIBLE keeps its space in
    // the layout.
    binding.premium.visibility = if (brush.owned) View.INVISIBLE else View.VISIBLE
    binding.newBadge.visibility = if (brush.brush.new) View.VISIBLE else View.GONE
    binding.selected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
  }

  /**
   * Shortcuts to the bound title and sample views, which bind uses.
   */
  val title: TextView
    get() {
      return binding.title
    }

  val sample: ImageView
    get() {
      return binding.sample
    }

  companion object {
    // TODO where could be the best place to put this?
    val colors = arrayOf(
      Color.parseColor("#B8216C"),
      Color.parseColor("#A338B1"),
      Color.parseColor("#5338B0"),
      Color.parseColor("#377AB0"),
      Color.parseColor("#37B09A"),
      Color.parseColor("#3EB037"),
      Color.parseColor("#D2BA2B"),
      Color.parseColor("#D35F1B"),
      Color.parseColor("#DA3D3D"))
  }
}
