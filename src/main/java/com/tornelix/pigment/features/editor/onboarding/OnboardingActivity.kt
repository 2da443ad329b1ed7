/*
 * Shows a paged onboarding dialog built from the page names passed in the intent. onCreate
 * inflates the layout, connects the ViewPager to an OnboardingAdapter and the tabs, then adds one
 * adapter item per page. A page-change listener keeps the button label and video playback in step
 * with the pager: while the user drags, every video stops, and when scrolling settles, only the
 * visible page plays. The button moves forward one page, or finishes the activity on the last
 * page.
 */
package com.tornelix.pigment.features.editor.onboarding

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.databinding.DialogOnboardingBinding
import timber.log.Timber

class OnboardingActivity : Activity() {

  lateinit var binding: DialogOnboardingBinding

  var adapter: OnboardingAdapter? = null
  /**
   * Set from the "initial" extra; it makes the last-page button read start_coloring instead of ok.
   */
  var initial = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DialogOnboardingBinding.inflate(layoutInflater)
    setContentView(binding.root)

    initial = intent.getBooleanExtra("initial", false)
    adapter = OnboardingAdapter()
    binding.pager.adapter = adapter as PagerAdapter?
    binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) {
        when (state) {
          ViewPager.SCROLL_STATE_IDLE -> adapter?.setActiveItem(binding.pager.currentItem)
          // -1 matches no instantiated position, so every page goes back to its thumbnail with its
          // video stopped.
          ViewPager.SCROLL_STATE_DRAGGING -> adapter?.setActiveItem(-1)
        }
      }

      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
      }

      override fun onPageSelected(position: Int) {
        val pagerAdapter = binding.pager.adapter
        // The last page is count - 1; with 3 pages, selecting position 2 switches the label to the
        // finishing text.
        if (pagerAdapter != null && position == pagerAdapter.count - 1) {
          next.setText(if (initial) R.string.start_coloring else android.R.string.ok)
        } else {
          next.setText(R.string.button_next)
        }
      }
    })
    binding.tabs.setupWithViewPager(binding.pager)

    // Runs after the current message, so the pager has had a chance to create its first page
    // views; setActiveItem only acts on views already stored in the adapter.
    binding.pager.post {
      adapter?.setActiveItem(0)
    }

    next.setOnClickListener {
      // With 3 pages, currentItem 2 >= 2 finishes; otherwise playback stops and the pager moves
      // forward one page.
      if (binding.pager.adapter == null ||
          binding.pager.currentItem >= binding.pager.adapter!!.count - 1) {
        finish()
      } else {
        adapter?.setActiveItem(-1)
        binding.pager.currentItem++
      }
    }

    // Pages are read from the intent on every start, including when state is restored.
    run {
      // valueOf throws IllegalArgumentException for a name that is not a Page constant.
      val pages = intent.getStringArrayExtra("pages")?.map { OnboardingManager.Page.valueOf(it) }
      if (pages == null) {
        Timber.w("OnboardingActivity started with no pages")
        // run is inline, so this return leaves onCreate itself and no items are added.
        finish()
        return
      }

      // Sets the label for the first page shown using the same rule as onPageSelected: with a
      // single page, it is already the last one.
      if (pages.size == 1) {
        next.setText(if (initial) R.string.start_coloring else android.R.string.ok)
      } else {
        next.setText(R.string.button_next)
      }
      binding.tabs.visibility = if (pages.size > 1) View.VISIBLE else View.GONE

      // Items follow the order of the extra, and a repeated name produces a repeated page.
      for (page in pages) {
        when (page) {
          OnboardingManager.Page.FILL -> {
            adapter?.addItem(OnboardingAdapter.Item(
                Uri.parse(
                    "android.resource://$packageName/${R.raw.tutorial_fill}"),
                R.mipmap.tutorial_fill,
                R.string.tutorial_fill_title,
                R.string.tutorial_fill_description,
                R.drawable.icon_fill_active))
          }
          OnboardingManager.Page.TRANSFORM -> {
            adapter?.addItem(OnboardingAdapter.Item(
                Uri.parse(
                    "android.resource://$packageName/${R.raw.tutorial_transform}"),
                R.mipmap.tutorial_transform,
                R.string.tutorial_transform_title,
                R.string.tutorial_transform_description))
          }
          OnboardingManager.Page.GRADIENT -> {
            adapter?.addItem(OnboardingAdapter.Item(
                Uri.parse(
                    "android.resource://$packageName/${R.raw.tutorial_gradient}"),
                R.mipmap.tutorial_gradient,
                R.string.tutorial_gradient_title,
                R.string.tutorial_gradient_description))
          }
          OnboardingManager.Page.BRUSH -> {
            adapter?.addItem(OnboardingAdapter.Item(
                Uri.parse(
                    "android.resource://$packageName/${R.raw.tutorial_basic}"),
                R.mipmap.tutorial_basic,
                R.string.tutorial_basic_title,
                R.string.tutorial_basic_description))
          }
        }
      }
    }
  }

  /**
   * Reads through binding, so it must not be used before onCreate has assigned binding.
   */
  val next: Button get() = binding.next

  val pager: ViewPager get() = binding.pager
}
