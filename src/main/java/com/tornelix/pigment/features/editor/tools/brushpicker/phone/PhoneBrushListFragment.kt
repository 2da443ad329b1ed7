/*
 * Shows one category of brushes, either strokes or fills, as a vertical list driven by a view
 * model it shares with its parent fragment. The brushes observer picks the category from the type
 * ordinal that create stores in the arguments. It then diffs the old and new lists by brush name,
 * replaces the adapter's list and dispatches the changes. A second observer repaints the rows that
 * lose and gain the highlight, and a third passes owned selections on to the brush repository.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.phone

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornelix.pigment.R
import com.tornelix.pigment.core.view.viewBinding
import com.tornelix.pigment.core.widget.SimpleDiffCallback
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.databinding.FragmentPhoneBrushListBinding
import com.tornelix.pigment.features.editor.tools.DividerItemDecoration
import com.tornelix.pigment.features.editor.tools.brushpicker.BrushPickerViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PhoneBrushListFragment : Hilt_PhoneBrushListFragment(R.layout.fragment_phone_brush_list) {

  private val binding by viewBinding(FragmentPhoneBrushListBinding::bind)

  /**
   * Scoping the view model to the parent fragment lets sibling list fragments share the same
   * brushes and selection.
   */
  private val viewModel by viewModels<BrushPickerViewModel>(ownerProducer = { requireParentFragment() })

  private val adapter = PhoneBrushPickerAdapter { viewModel.brushSelected(it) }
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    val recyclerView = binding.list
    recyclerView.setHasFixedSize(true)
    recyclerView.addItemDecoration(
      DividerItemDecoration(
        requireContext(),
        requireContext().resources.getDimensionPixelSize(R.dimen.padding_medium)
      )
    )
    recyclerView.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    recyclerView.adapter = adapter

    viewModel.brushes.observe(viewLifecycleOwner, Observer { brushes ->

      val type = arguments?.getInt(KEY_TYPE)?.let(Brush.Type.values()::get) ?: Brush.Type.FILL
      val list = if (type == Brush.Type.BRUSH) {
        brushes.brushes
      } else {
        brushes.fills
      }

      // The longest title is chosen by character count, not rendered width, and an empty list
      // gives "".
      adapter.longestBrushTitle = list.maxByOrNull { it.brush.displayName.length }?.brush?.displayName ?: ""

      // The diff must be computed before the adapter's list is replaced, while adapter.brushes
      // still holds the old data; rows count as the same item when their brush names match.
      val result = DiffUtil.calculateDiff(
        SimpleDiffCallback(
          oldData = adapter.brushes,
          newData = list,
          comparator = { a, b -> a.brush.name == b.brush.name })
      )

      // The list is swapped before dispatching so that the notified positions index into the new
      // data.
      adapter.brushes = list

      result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    })

    // Re-render both the previously and the newly selected rows.
    viewModel.currentBrush.observe(viewLifecycleOwner, Observer { currentBrush ->
      if (currentBrush != null) {
        // The old selection is looked up by equality, and a null or missing selection gives -1 and
        // is skipped.
        val old = adapter.brushes.indexOf(adapter.selectedBrush)
        if (old >= 0) {
          adapter.notifyItemChanged(old)
        }
        adapter.selectedBrush = currentBrush
        val new = adapter.brushes.indexOf(currentBrush)
        if (new >= 0) {
          adapter.notifyItemChanged(new)
        }
      }
    })

    viewModel.selectedBrush.observe(viewLifecycleOwner, Observer { selectedBrush ->
      if (selectedBrush != null && selectedBrush.owned) {
        // Only brushes with owned set reach the repository.
        viewModel.brushRepo.selectBrush(selectedBrush.brush, true)
      }
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  companion object {
    private const val KEY_TYPE = "type"

    fun create(selectedType: Brush.Type): PhoneBrushListFragment {
      return PhoneBrushListFragment().apply {
        arguments = Bundle().apply {
          // Storing the ordinal means the arguments depend on the declaration order of Brush.Type.
          putInt(KEY_TYPE, selectedType.ordinal)
        }
      }
    }
  }
}
