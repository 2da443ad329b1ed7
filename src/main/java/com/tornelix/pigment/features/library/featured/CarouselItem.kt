/*
 * Shows a horizontal carousel of child items that auto-advances every four seconds. Binding resets
 * the holder's position, cancels any running timer, loads the children into the holder's adapter
 * and starts a new timer. The timer runs off the main thread and posts each step to the
 * RecyclerView. It checks CarouselItemViewHolder's cancelled flag, which cancelTimer sets on
 * touch, unbind or a rebind.
 */
package com.tornelix.pigment.features.library.featured

import android.view.View
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.OnItemClickListener
import java.util.TimerTask

open class CarouselItem(
  private val items: List<Item<out GroupieViewHolder>>,
  private val onItemClickListener: OnItemClickListener
) : Item<GroupieViewHolder>() {
  override fun getLayout(): Int {
    return R.layout.view_carousel
  }

  override fun bind(viewHolder: GroupieViewHolder, position: Int) {
    val holder = viewHolder as CarouselItemViewHolder
    holder.adapter.onItemClickListener = onItemClickListener
    // Matches the first page the freshly loaded list shows.
    holder.currentPosition = 0
    // A recycled holder may still run a timer from its previous bind; this stops it and swaps in a
    // fresh Timer so it can be scheduled again.
    holder.cancelTimer()
    holder.adapter.updateAsync(items)
    // Cleared only after cancelTimer, which sets it to true.
    holder.cancelled = false
    // First step after 4000 ms, then every 4000 ms on the Timer's own thread.
    holder.timer.scheduleAtFixedRate(
        object : TimerTask() {
          override fun run() {
            // Posting moves the scroll onto the view's thread.
            holder.list.post {
              // The flag stops steps already posted before a cancel, and the count check avoids a
              // modulo by zero.
              if (holder.cancelled || holder.adapter.itemCount == 0) {
                return@post
              }
              // Wraps around: with 3 children, position 2 goes to 0.
              val newPosition = (holder.currentPosition + 1) % holder.adapter.itemCount
              holder.currentPosition = newPosition
              try {
                holder.list.smoothScrollToPosition(newPosition)
              } catch (ex: NullPointerException) {
                holder.cancelTimer()
              }
            }
          }
        },
        4000,
        4000
    )
  }

  override fun createViewHolder(itemView: View): GroupieViewHolder {
    return CarouselItemViewHolder(itemView)
  }

  /**
   * The size check comes first, so indexing the other list cannot go out of range; children are
   * compared pairwise in order.
   */
  override fun hasSameContentAs(item: Item<*>): Boolean {
    return item is CarouselItem &&
        item.items.size == items.size &&
        items.mapIndexed { index, it -> it.hasSameContentAs(item.items[index]) }.all { it }
  }

  override fun isSameAs(otherItem: Item<*>): Boolean {
    return otherItem is CarouselItem &&
        otherItem.items.size == items.size &&
        items.mapIndexed { index, it -> it.isSameAs(otherItem.items[index]) }.all { it }
  }
}
