/*
 * Renders a featured button row with an optional title and subtitle and a tinted background. The
 * tint comes from the item's color string and falls back to the theme's accent when that string is
 * null, blank or cannot be parsed. Rows are matched on the whole ButtonViewItem, so any change is
 * treated as a different item.
 */
package com.tornelix.pigment.features.library.featured

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import com.tornelix.pigment.R
import com.tornelix.pigment.features.library.featured.FeaturedViewState.FeaturedViewItem.ButtonViewItem
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class ButtonItem(
  val item: ButtonViewItem
) : Item<GroupieViewHolder>() {
  override fun getLayout(): Int = R.layout.view_button

  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val holder = viewHolder as ButtonViewHolder

    // Both visibility states are set because recycled holders keep whatever an earlier bind left.
    if (item.title.isNullOrBlank()) {
      holder.title.visibility = View.GONE
    } else {
      holder.title.visibility = View.VISIBLE
      holder.title.text = item.title
    }

    if (item.subtitle.isNullOrBlank()) {
      holder.subtitle.visibility = View.GONE
    } else {
      holder.subtitle.visibility = View.VISIBLE
      holder.subtitle.text = item.subtitle
    }

    // Resolved on each bind from the row's context, so it follows the current theme resources.
    val defaultColor = ContextCompat.getColor(holder.itemView.context, R.color.colorAccent)
    val color = item.color

    if (color.isNullOrBlank()) {
      holder.button.backgroundTintList = ColorStateList.valueOf(defaultColor)
    } else {
      // Color.parseColor throws IllegalArgumentException on an unknown format; "#FF0000" parses to
      // red, while "not-a-color" falls back to the accent.
      val parsedColor = try {
        Color.parseColor(color)
      } catch (ex: IllegalArgumentException) {
        defaultColor
      }
      holder.button.backgroundTintList = ColorStateList.valueOf(parsedColor)
    }
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder = ButtonViewHolder(itemView)

  /**
   * Content equality is the same as identity, so any field change makes the row a replaced item.
   */
  override fun hasSameContentAs(item: Item<*>): Boolean = isSameAs(item)

  override fun isSameAs(otherItem: Item<*>): Boolean {
    return otherItem is ButtonItem && otherItem.item == item
  }
}
