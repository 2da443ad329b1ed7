/*
 * Shows the tutorial pager with a next/done button and tints the status bar while attached.
 * onAttach saves the window's current status bar color before replacing it, and onDetach puts the
 * saved color back. The pager's scroll state drives playback through the adapter: settling plays
 * the current page, and dragging stops every page. The next button steps forward one page and, on
 * the last page, leaves the same way as the toolbar's back arrow.
 */
package com.tornelix.pigment.features.about.overview

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.features.about.databinding.ViewAboutOverviewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OverviewFragment : Hilt_OverviewFragment(R.layout.view_about_overview) {

  private val binding by viewBinding(ViewAboutOverviewBinding::bind)
  /**
   * Stays null if onAttach had no activity, in which case onDetach restores nothing.
   */
  private var statusBarColor: Int? = null
  private var adapter: OverviewAdapter? = null

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

    binding.card.transitionName = "card"

    adapter = OverviewAdapter(requireContext())
    binding.pager.adapter = adapter
    binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
        when (state) {
          ViewPager.SCROLL_STATE_IDLE -> {
            // The isResumed checks keep playback from starting or stopping while the fragment is
            // not resumed.
            if (isResumed) adapter?.setActiveItem(binding.pager.currentItem)
          }
          ViewPager.SCROLL_STATE_DRAGGING -> {
            if (isResumed) adapter?.setActiveItem(-1)
          }
        }
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

      override fun onPageSelected(position: Int) {
        val count = binding.pager.adapter?.count ?: return
        // With five pages, only position 4 is last and switches the label to done.
        val lastPage = position == count - 1
        if (lastPage) {
          binding.next.setText(R.string.button_done)
        } else {
          binding.next.setText(R.string.button_next)
        }
      }
    })

    // Posting defers the first start until after the current main-thread message, giving the pager
    // a chance to instantiate page 0.
    binding.pager.post { adapter?.setActiveItem(0) }

    binding.next.setOnClickListener {
      val adapter = binding.pager.adapter
      val item = binding.pager.currentItem
      // With five pages, items 0 to 3 advance; item 4, or a missing adapter, goes back instead.
      if (adapter != null && item < adapter.count - 1) {
        binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
      } else {
        activity?.onBackPressed()
      }
    }

  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    activity?.let { activity ->
      statusBarColor = activity.window.statusBarColor
      activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.about_item_overview_dark)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onDetach() {
    statusBarColor?.let { color ->
      activity?.window?.let { window ->
        window.statusBarColor = color
      }
    }
    super.onDetach()
  }

}
