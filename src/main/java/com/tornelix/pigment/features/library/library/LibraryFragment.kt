/*
 * Shows library categories as ViewPager2 pages tied to a TabLayout found on the activity, with tab
 * titles read from the adapter's current list. State is collected while the view is started: with
 * no categories it shows the loading bar or the empty text, otherwise it submits the list and,
 * once per fragment instance, the pager jumps to the first initially selected category. The shared
 * tabs are hidden when the fragment is hidden or its view is destroyed.
 */
package com.tornelix.pigment.features.library.library

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment(R.layout.fragment_library) {

  private val viewModel by viewModels<LibraryViewModel>()
  private val binding by viewBinding(LibraryBinding)

  private var tabs: TabLayout? = null
  private var pagerAdapter: PagerAdapter? = null

  /**
   * Cleared after the first non-empty list is applied, so later updates never move the pager back;
   * it is a fragment field, so it also persists across view recreation.
   */
  private var checkInitialSelections = true

  private var tabMediator: TabLayoutMediator? = null

  override fun onDestroyView() {
    // The tab layout is looked up on the activity rather than in this view, so it is unlinked from
    // the pager and hidden before the view goes.
    tabMediator?.detach()
    tabs?.isVisible = false
    tabs = null
    super.onDestroyView()
  }

  override fun onHiddenChanged(hidden: Boolean) {
    tabs?.isVisible = !hidden
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    pagerAdapter = PagerAdapter(this)
    binding.pager.adapter = pagerAdapter
    binding.pager.offscreenPageLimit = 1

    tabs = requireActivity().findViewById<TabLayout>(R.id.tabs)
        ?.apply {
          isVisible = true
          tabMediator = TabLayoutMediator(this, binding.pager) { tab, position ->
            val state = pagerAdapter?.differ?.currentList?.get(position)
            val title = state?.title
            if (title != null) {
              tab.text = title
            }
          }.also { it.attach() }
        }

    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      viewModel.state.distinctUntilChanged()
          .collect { state ->
            if (state.categories.isEmpty()) {
              binding.pager.isVisible = false
              if (state.isLoading) {
                binding.loading.isVisible = true
                binding.empty.isVisible = false
              } else {
                binding.loading.isVisible = false
                binding.empty.isVisible = true
              }
            } else {
              binding.pager.isVisible = true
              binding.loading.isVisible = false
              binding.empty.isVisible = false
              requireNotNull(pagerAdapter)
                  .submitList(state.categories) {
                    if (checkInitialSelections) {
                      checkInitialSelections = false
                      val initialIndex = state.categories.indexOfFirst { it.initiallySelected }
                      if (initialIndex > -1) {
                        binding.pager.setCurrentItem(initialIndex, false)
                      }
                    }
                  }
            }
          }
    }
  }
}
