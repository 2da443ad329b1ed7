/*
 * Shows a full-screen bottom sheet where the user picks a fill or a brush from two paged lists.
 * Choosing an owned brush closes the sheet. Choosing an unowned one opens an upsell screen, and
 * its name is kept in purchaseBrushId. When the subscription later reports true, the subscription
 * observer selects that brush as owned. The pending name is written to the saved state and read
 * back on recreation, so a purchase begun before a rotation still ends in a selection.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.phone

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tornelix.pigment.R
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.tools.brushpicker.AvailableBrush
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewModel
import com.tornelix.pigment.features.editor.views.FullScreenBottomSheetDialog
import com.tornelix.pigment.navigator.AppNavigator
import com.tornelix.pigment.navigator.Navigator
import javax.inject.Inject

class PhoneBrushPickerFragment : Hilt_PhoneBrushPickerFragment() {
  private val viewModel by viewModels<BrushPickerViewModel>()

  @Inject
  lateinit var navigator: Navigator

  @Inject
  lateinit var prefs: SharedPreferences

  @Inject
  lateinit var subscriptionRepo: SubscriptionRepository

  /**
   * Name of the brush sent to the upsell screen and not yet resolved; null when no purchase is
   * pending.
   */
  private var purchaseBrushId: String? = null

  /**
   * Called from onDismiss(dialog) after the sheet closes, by any route.
   */
  var onDismiss: (() -> Unit)? = null

  private val tabDefinitions = BrushTabDefinition.values()
  /**
   * Lazy so that childFragmentManager is only read once the fragment is attached.
   */
  private val pagerAdapter by lazy {
    PhoneBrushPickerPagerAdapter(childFragmentManager, tabDefinitions.toList())
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    purchaseBrushId = savedInstanceState?.getString("purchaseBrushId")

    val tabs = requireView().findViewById<TabLayout>(R.id.tabs)
    val pager = requireView().findViewById<ViewPager>(R.id.pager)

    pager.adapter = pagerAdapter

    // The loop below fills in each tab's icon and text by position.
    tabs.setupWithViewPager(pager, false)

    for ((index, tab) in tabDefinitions.withIndex()) {
      val tabView = tabs.getTabAt(index)
      tabView?.icon = tabView?.icon(tab.iconId)
      tabView?.text = tabView?.text(tab.titleId)
    }

    // The stored tab wins over the argument, which only matters before any page has been selected.
    val preferredTab = arguments?.getInt("initial_brush_type") ?: 0
    val selectedIndex = prefs.getInt("current_tab", preferredTab)
    val selectedTab: BrushTabDefinition
    // The index must lie inside Brush.Type.values() or this throws. For example, an index of 1
    // gives the BRUSH tab, and any other valid index gives FILL.
    when (Brush.Type.values()[selectedIndex].ordinal) {
      1 -> selectedTab = BrushTabDefinition.BRUSH
      else -> selectedTab = BrushTabDefinition.FILL
    }
    pager.currentItem = tabDefinitions.indexOf(selectedTab)

    pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrollStateChanged(state: Int) = Unit
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
      override fun onPageSelected(position: Int) {
        prefs.edit().putInt("current_tab", position).apply()
        // The sheet scrolls the first list that takes nested scrolls, found anew on each layout:
        // only the shown page's list takes them.
        for (index in tabDefinitions.indices) {
          (pagerAdapter.instantiateItem(pager, index) as Fragment).view?.isNestedScrollingEnabled = index == position
        }
        // Forces the fresh layout on which the sheet looks again for the list that takes nested
        // scrolls.
        pager.requestLayout()
      }
    })

    // Observed on the fragment's lifecycle rather than the view's. The pending id is cleared
    // before the value is checked, so a purchase is acted on once, even if the user did not
    // subscribe.
    subscriptionRepo.subscribed.observe(this, Observer {
      if (purchaseBrushId != null) {
        val id = purchaseBrushId
        purchaseBrushId = null

        if (it == true) {
          // once subscribed, select the brush the user tried to purchase
          val brush = (viewModel.brushRepo.brushes + viewModel.brushRepo.fills)
              .firstOrNull { candidate -> candidate.name == id }
          // A name matching no brush or fill is dropped silently.
          if (brush != null) {
            viewModel.brushSelected(AvailableBrush(brush, true))
          }
        }
      }
    })

    viewModel.selectedBrush.observe(viewLifecycleOwner, Observer { availableBrush ->
      if (availableBrush != null) {
        if (availableBrush.owned) {
          dismiss()
        } else {
          // Stored before leaving, so that the subscription observer can finish the selection when
          // the user returns.
          purchaseBrushId = availableBrush.brush.name
          startActivity((navigator as AppNavigator).createBrushUpsellIntent(availableBrush.brush.name))
        }
      }
    })
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return FullScreenBottomSheetDialog(requireContext(), theme).apply {
      startingState = FullScreenBottomSheetDialog.State.Expanded
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_brush_picker, container, false)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)

    onDismiss?.invoke()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    outState.putString("purchaseBrushId", purchaseBrushId)
  }

  override fun onDestroyView() {
    super.onDestroyView()

  }

  /**
   * Both helpers need a tab already added to a TabLayout and throw IllegalArgumentException
   * otherwise.
   */
  private fun TabLayout.Tab.icon(resId: Int): Drawable? = AppCompatResources.getDrawable(parent?.context
      ?: throw IllegalArgumentException("Tab not attached to a TabLayout"), resId)

  fun TabLayout.Tab.text(resId: Int): CharSequence? {
    return (parent?.resources
        ?: throw IllegalArgumentException("Tab not attached to a TabLayout")).getText(resId)
  }

  /**
   * The order of the constants is the tab order, and that position is what gets stored under
   * "current_tab".
   */
  enum class BrushTabDefinition(
      @DrawableRes val iconId: Int,
      @StringRes val titleId: Int
  ) {
    FILL(R.drawable.ic_fill, R.string.fills) {
      override fun createFragment(): Fragment = PhoneBrushListFragment.create(Brush.Type.FILL)
    },
    BRUSH(R.drawable.ic_brush, R.string.brushes) {
      override fun createFragment(): Fragment = PhoneBrushListFragment.create(Brush.Type.BRUSH)
    };

    abstract fun createFragment(): Fragment
  }

}
