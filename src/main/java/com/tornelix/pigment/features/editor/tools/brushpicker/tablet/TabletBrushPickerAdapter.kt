/*
 * Shows groups of brushes as one flat RecyclerView list, where each group has one header row
 * followed by one row per brush, but only while the group is expanded. No row list is stored.
 * Every position query walks the groups in order, counting each header plus the item count of each
 * expanded group. Tapping a header toggles expandedGroups through setExpandedGroup, which sends
 * exact insert or remove notifications, and then informs groupClickListener. Tapping a brush row
 * calls the constructor callback.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.tablet

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.databinding.RowBrushGroupBinding
import com.tornelix.pigment.features.editor.tools.brushpicker.AvailableBrush
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewHolder

class TabletBrushPickerAdapter(private val callback: (AvailableBrush) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  internal val groups: MutableList<Group<AvailableBrush>> = mutableListOf()
  /**
   * Keyed by group index, and a missing key reads as false, so every group starts collapsed.
   */
  internal val expandedGroups = SparseBooleanArray()
  var selectedBrush: AvailableBrush? = null
  /**
   * Longest display name by character count across all groups, recomputed on each addGroup.
   */
  internal var longestBrushTitle: String = ""
  /**
   * Null until the first item holder is created, then reused for every item row.
   */
  internal var longestTitleWidth: Float? = null

  /**
   * Receives the group and its new state after the adapter has been notified.
   */
  var groupClickListener: (group: Group<AvailableBrush>, expanded: Boolean) -> Unit = { _, _ -> }

  fun addGroup(group: Group<AvailableBrush>) {
    groups += group
    val allBrushes = groups.map { g -> g.items }.reduce { acc, set -> acc + set }
    longestBrushTitle = allBrushes.maxBy { b -> b.brush.displayName.length }!!.brush.displayName
    notifyDataSetChanged()
  }

  fun setExpandedGroup(position: Int, expanded: Boolean) {
    expandedGroups.put(position, expanded)
    // adapter position of the group header, or -1 if the group doesn't exist
    var groupAdapterPosition = -1
    // Each earlier group adds its header plus its items if expanded. For example, if group 0 is
    // expanded with 3 brushes, group 1's header is at 1 + 3 = 4, and expanding it inserts rows
    // from 5.
    var adapterPosition = 0
    for (group in 0 until groupCount) {
      if (group == position) {
        groupAdapterPosition = adapterPosition
        break
      }
      adapterPosition += 1
      if (expandedGroups[group]) adapterPosition += getItemsForGroup(group).size
    }
    // Rebinding the header makes its arrow match the new state. An unknown position gives -1 and
    // zero items.
    notifyItemChanged(groupAdapterPosition)
    val count = getItemsForGroup(position).size
    if (expanded) {
      notifyItemRangeInserted(groupAdapterPosition + 1, count)
    } else {
      notifyItemRangeRemoved(groupAdapterPosition + 1, count)
    }
  }

  /**
   * Returns the row of the first equal brush in an expanded group, or NO_POSITION if the brush is
   * only in collapsed groups.
   */
  fun adapterPositionForItem(item: AvailableBrush): Int {
    var position = 0
    for (group in 0 until groupCount) {
      ++position
      if (expandedGroups[group]) {
        val items = groups[group].items
        for (pos in 0 until items.size) {
          if (items[pos] == item) {
            return position
          }
          ++position
        }
      }
    }
    return RecyclerView.NO_POSITION
  }

  /**
   * Subtracts each header and expanded block until p lands on a header (p is 0) or inside a block.
   * With group 0 expanded holding 3, position 4 is group 1's header and position 2 is an item.
   */
  override fun getItemViewType(position: Int): Int {
    var p = position
    var group = 0
    while (group < groupCount) {
      if (p == 0) return TYPE_GROUP
      --p
      if (expandedGroups[group]) {
        val groupItems = getItemsForGroup(group).size
        if (p >= groupItems) {
          p -= groupItems
        } else {
          return TYPE_ITEM
        }
      }
      ++group
    }
    throw IndexOutOfBoundsException("Unknown index $position")
  }

  val groupCount: Int
    get() = groups.size

  override fun getItemCount(): Int {
    var count = 0
    for (group in 0 until groupCount) {
      ++count
      if (expandedGroups[group]) {
        count += getItemsForGroup(group).size
      }
    }
    return count
  }

  /**
   * Covers both header and item rows, since each group owns positions below its running total.
   * With group 0 expanded holding 3, positions 0 to 3 give 0 and position 4 gives 1.
   */
  fun groupIndexForAdapterPosition(position: Int): Int {
    var prevCount = 0
    for (group in 0 until groupCount) {
      var groupSize = 0
      if (expandedGroups[group]) {
        groupSize = getItemsForGroup(group).size
      }
      groupSize++ // + the parent!
      prevCount += groupSize
      if (position < prevCount) return group
    }
    throw IndexOutOfBoundsException("Can't find group for list position $position")
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      TYPE_GROUP -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_brush_group, parent, false)
        GroupViewHolder(view, groupOnClickListener)
      }
      TYPE_ITEM -> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_brush, parent, false)
        val holder = BrushPickerViewHolder(view, callback)
        // Every item title gets this one width so the titles line up.
        if (longestTitleWidth == null) {
          longestTitleWidth = holder.title.paint.measureText(longestBrushTitle)
        }
        longestTitleWidth?.let { holder.title.width = it.toInt() }
        holder
      }
      else -> {
        throw IllegalArgumentException("Unknown item type $viewType")
      }
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is GroupViewHolder) {
      val groupIndex = groupIndexForAdapterPosition(position)
      val group = groups[groupIndex]
      val expanded = expandedGroups[groupIndexForAdapterPosition(position)]
      holder.expanded = expanded
      holder.binding.title.setText(group.title)
      holder.binding.icon.setImageResource(group.icon)
      val expandIcon = holder.binding.expand
      // Set directly rather than animated, so a rebind snaps the arrow to the stored state.
      val rotationDegrees = if (expanded) 180 else 0
      expandIcon.rotation = rotationDegrees.toFloat()
    } else if (holder is BrushPickerViewHolder) {
      var p = position
      for (groupIndex in 0 until groupCount) {
        if (p == 0) {
          throw IllegalArgumentException("List position $position is a group header, not an item")
        }

        --p
        if (expandedGroups[groupIndex]) {
          val items: List<AvailableBrush> = getItemsForGroup(groupIndex)
          if (p < items.size) {
            val brush = items[p]
            // indexOf gives the first equal brush, so duplicates share an index.
            val groupItemIndex = groups[groupIndexForAdapterPosition(position)].items.indexOf(brush)
            // selectedBrush is only read here, so a change shows once rows are rebound.
            val isSelected = brush == selectedBrush
            return holder.bind(brush, groupItemIndex, isSelected)
          } else {
            p -= items.size
          }
        }
      }
      throw IndexOutOfBoundsException("Unknown index $position")
    }
  }

  /**
   * An out-of-range index yields an empty list instead of throwing.
   */
  fun getItemsForGroup(groupIndex: Int): List<AvailableBrush> = if (groups.size > groupIndex) groups[groupIndex].items else emptyList()

  /**
   * Reads the current state before toggling, so each tap flips it.
   */
  private val groupOnClickListener = { holder: GroupViewHolder ->
    val groupIndex = groupIndexForAdapterPosition(holder.adapterPosition)
    val expand = !expandedGroups[groupIndex]
    setExpandedGroup(groupIndex, expand)
    groupClickListener(groups[groupIndex], expand)
  }

  /**
   * expanded is the state from the last bind. A tap animates the arrow toward the opposite
   * rotation, and the later rebind sets the final value.
   */
  class GroupViewHolder(itemView: View, val listener: (GroupViewHolder) -> Unit) : RecyclerView.ViewHolder(itemView) {
    val binding = RowBrushGroupBinding.bind(itemView)
    var expanded: Boolean = false

    init {
      itemView.setOnClickListener {
        listener(this)
        val rotationDegrees = if (expanded) 0 else 180
        ViewCompat.animate(binding.expand)
            .rotation(rotationDegrees.toFloat())
            .start()
      }
    }
  }

  companion object {
    private const val TYPE_GROUP = 0
    private const val TYPE_ITEM = 1
  }
}
