/*
 * Shows the brush picker as a vertical list with two collapsible groups, fills and brushes, filled
 * from BrushPickerViewModel. Brush data is paired with a map of expanded states, so a change in
 * either one rebuilds both groups from scratch. Each group's expanded state is stored in
 * SharedPreferences under "fills" or "brushes", and the map's value is used only when nothing is
 * stored. A tapped brush goes to the view model. The current brush decides which row is
 * highlighted, and a selected brush is either handed to the repository or opens an upsell screen.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.tablet

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.tools.brushpicker.AvailableBrush
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewModel
import com.tornelix.pigment.navigator.AppNavigator
import com.tornelix.pigment.navigator.Navigator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TabletBrushPickerFragment : Hilt_TabletBrushPickerFragment() {

  @Inject lateinit var prefs: SharedPreferences
  @Inject lateinit var navigator: Navigator

  private lateinit var list: RecyclerView
  private val adapter = TabletBrushPickerAdapter { brush -> viewModel.brushSelected(brush) }

  private val viewModel: BrushPickerViewModel by viewModels()
  /**
   * Maps each group built in the observer to its preference key, so the group click listener can
   * save that group's expanded state.
   */
  private val groupMap: MutableMap<Group<AvailableBrush>, String> = LinkedHashMap()
  internal var expandedGroupLiveData = MutableLiveData<Map<Int, Boolean>>()
    .apply {
      // Keys are group indices. Both groups start expanded unless a saved preference says
      // otherwise.
      value = mapOf(0 to true, 1 to true)
    }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    list = inflater.inflate(R.layout.fragment_tablet_brush_picker, container, false) as RecyclerView
    return list
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    list.setHasFixedSize(true)

    list.layoutManager =
      LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    list.adapter = adapter
    // Runs when a group is expanded or collapsed, and saves the new state so the next rebuild
    // restores it.
    adapter.groupClickListener = { group, isExpanded ->
      val key = groupMap[group]
      prefs.edit { putBoolean(key, isExpanded) }
    }

    // switchMap subscribes to expandedGroupLiveData again for each brushes emission, so both
    // sources arrive together as one Pair.
    viewModel.brushes
      .switchMap { data ->
        expandedGroupLiveData.map { obs -> Pair(data, obs) }
      }
      .observe(viewLifecycleOwner) { p ->
      val data = p.first
      val expanded = p.second
      // reset the adapter before rebuilding the groups
      adapter.groups.clear()
      adapter.longestBrushTitle = ""
      adapter.longestTitleWidth = null
      adapter.expandedGroups.clear()
      adapter.notifyDataSetChanged()
      adapter.notifyDataSetChanged()
      if (data != null && expanded != null) {
        val fillsGroup =
          Group(title = R.string.fills, icon = R.drawable.ic_fill_active, items = data.fills)
        groupMap[fillsGroup] = "fills"

        val brushesGroup =
          Group(
            title = R.string.brushes,
            icon = R.drawable.ic_brush_active,
            items = data.brushes
          )
        groupMap[brushesGroup] = "brushes"
        adapter.addGroup(fillsGroup)
        adapter.addGroup(brushesGroup)
        // A stored preference wins over the map. For example, if the user collapsed fills earlier,
        // "fills" is false and group 0 starts collapsed even though the map says true.
        adapter.setExpandedGroup(0, prefs.getBoolean("fills", expanded[0] ?: true))
        adapter.setExpandedGroup(1, prefs.getBoolean("brushes", expanded[1] ?: true))
      }
    }

    // Redraws the row of the previously selected brush and then the row of the new one, so only
    // those two rows change. Any negative position is skipped.
    viewModel.currentBrush.observe(viewLifecycleOwner) { brush ->
      brush?.let {
        // deselect old brush
        adapter.groups
          .firstOrNull { group ->
            group.items.contains(adapter.selectedBrush)
          }?.items
          ?.firstOrNull { it == adapter.selectedBrush }
          ?.let { oldBrush ->
            val position = adapter.adapterPositionForItem(oldBrush)
            if (position > -1) adapter.notifyItemChanged(position)
          }
        adapter.selectedBrush = brush
        adapter.groups.firstOrNull { group -> group.items.contains(brush) }
          ?.items
          ?.firstOrNull { group -> group == brush }
          ?.let {
            val position = adapter.adapterPositionForItem(it)
            if (position > -1) adapter.notifyItemChanged(position)
          }
      }
    }

    viewModel.selectedBrush.observe(viewLifecycleOwner) { brush ->
      if (brush == null) return@observe
      // Owned brushes are selected in the repository. Any other brush opens the upsell screen with
      // the brush's name.
      if (brush.owned) {
        viewModel.brushRepo.selectBrush(brush.brush, true)
      } else {
        val upsellIntent = (navigator as AppNavigator)
          .createBrushUpsellIntent(brush.brush.name)
        startActivity(upsellIntent)
      }
    }
  }

  override fun onDestroyView() {
    // The adapter is a fragment field and outlives the view, so it is detached here to let the old
    // RecyclerView be released.
    list.adapter = null
    super.onDestroyView()
  }

}
