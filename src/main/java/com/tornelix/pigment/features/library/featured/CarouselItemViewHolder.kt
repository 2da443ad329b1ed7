/*
 * Sets up the carousel's horizontal RecyclerView with page snapping and a page indicator, and owns
 * the auto-advance Timer and its state. Touching the list or unbinding calls cancelTimer, which
 * stops auto-advance until CarouselItem binds again.
 */
package com.tornelix.pigment.features.library.featured

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.xwray.groupie.GroupieViewHolder
import java.util.Timer

class CarouselItemViewHolder(itemView: View) : GroupieViewHolder(itemView) {
  val adapter = HorizontalListItemAdapter()
  val list: RecyclerView
  /**
   * Var because cancelTimer replaces it, since a cancelled java.util.Timer cannot schedule again.
   */
  var timer = Timer()
  /**
   * Stays -1 until CarouselItem.bind sets it to 0.
   */
  var currentPosition = -1

  /**
   * Starts true, so nothing advances before the first bind.
   */
  var cancelled = true

  init {
    list = itemView.findViewById<RecyclerView>(R.id.list).apply {
      layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
      adapter = this@CarouselItemViewHolder.adapter
    }


    // Snaps scrolling so one child settles per page.
    PagerSnapHelper().attachToRecyclerView(list)
    list.addItemDecoration(LinePagerIndicatorDecoration())
    list.setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Any touch stops auto-advance for the rest of this bind. Returning false lets the list
        // still handle the scroll.
        cancelTimer()
        return false
      }
    })
  }

  fun cancelTimer() {
    cancelled = true
    timer.cancel()
    timer = Timer()
  }

  override fun unbind() {
    cancelTimer()
    super.unbind()
  }
}
