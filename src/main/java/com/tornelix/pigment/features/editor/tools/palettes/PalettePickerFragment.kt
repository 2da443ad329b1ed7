/*
 * Shows palettes and recent colors in a vertical list, either as a full-screen bottom sheet dialog
 * or embedded in a host. Row clicks become actions sent to a view model shared with the activity.
 * The view model's state is pushed back into the adapter. Its one-shot events either close the
 * picker or start the upsell screen, and a successful upsell result replays the palette pick. The
 * list is set up in onViewCreated before onActivityCreated starts observing, so data only arrives
 * once the adapter is attached.
 */
package com.tornelix.pigment.features.editor.tools.palettes

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tornelix.pigment.R
import com.tornelix.pigment.features.editor.views.FullScreenBottomSheetDialog
import com.tornelix.pigment.navigator.Navigator
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

private const val PALETTE_PICKER_UPSELL_REQUEST_CODE = 1

/**
 * Returns the element at index size / 2, so a four-element array yields index 2. An empty array
 * throws.
 */
internal fun IntArray.middle(): Int {
  return this[size / 2]
}

@AndroidEntryPoint
class PalettePickerFragment : Hilt_PalettePickerFragment() {

  /**
   * activityViewModels scopes the view model to the host activity, so its state outlives this
   * picker's dismissal.
   */
  private val viewModel: PalettePickerViewModel by activityViewModels()
  /**
   * Recent-color and sampler clicks close the dialog at once, but palette clicks do not; closing
   * after a palette pick is left to the view model's events.
   */
  private val adapter = PalettePickerAdapter(
      paletteClicked = { paletteId, color ->
        viewModel.onAction(PalettePickerViewActions.PalettePicked(paletteId, color))
      },
      recentColorClicked = { color ->
        viewModel.onAction(PalettePickerViewActions.RecentColorPicked(color))
        if (showsDialog) dismiss()
      },
      sampleClicked = {
        viewModel.onAction(PalettePickerViewActions.SamplerClicked)
        if (showsDialog) dismiss()
      }
  )
  @Inject lateinit var navigator: Navigator
  /**
   * Set by the caller and invoked after the dialog has closed.
   */
  var onDismiss: (() -> Unit)? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_palette_picker, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val list = view.findViewById<View>(R.id.list) as RecyclerView
    list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    list.adapter = adapter
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    viewModel.viewState.observe(
        this,
        Observer {
          // The dummyItem sits at position 0 ahead of the palettes, which is the row
          // notifyItemChanged(0) rebinds below.
          adapter.differ.submitList(adapter.dummyItem + it.palettes)
          // Refresh the recent colors row unless the size is the same and each new color matches the one at the same position
          val unchanged = it.recentColors.size == adapter.recentColors.size && it.recentColors
              .mapIndexed { index, color -> adapter.recentColors.getOrNull(index) == color }
              .all { same -> same }
          // For example, old [1, 2] and new [1, 3] are the same size but differ at index 1, so row
          // 0 is refreshed.
          if (!unchanged) {
            adapter.recentColors = it.recentColors
            adapter.notifyItemChanged(0)
          }
        })
    // Tied to viewLifecycleOwner, so the subscription ends when the view is destroyed.
    viewModel.viewEvents
        .autoDispose(AndroidLifecycleScopeProvider.from(viewLifecycleOwner))
        .subscribe { event ->
          when (event) {
            // Both events only close the picker.
            PalettePickerViewEvents.LaunchSampler,
            PalettePickerViewEvents.Dismiss -> dismiss()
            is PalettePickerViewEvents.ShowPurchaseDialog -> {
              // Skipped when no activity is attached.
              activity?.let {
                // The pick is packed as "paletteId:color", for example "p1:255", and
                // onActivityResult unpacks it.
                val intent =
                    navigator.openPremiumUpsellIntent("palette_picker", "${event.paletteId}:${event.color}")
                startActivityForResult(
                    intent, PALETTE_PICKER_UPSELL_REQUEST_CODE
                )
              }
            }

          }
        }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Only an OK result carrying data for this request code replays the pick.
    if (requestCode == PALETTE_PICKER_UPSELL_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
      data.getStringExtra("item_id")?.let {
        // "p1:255" splits into paletteId "p1" and color 255, which are sent as if the palette had
        // been clicked.
        val paletteId = it.split(":")[0]
        val color = it.split(":")[1].toInt()
        viewModel.onAction(PalettePickerViewActions.PalettePicked(paletteId, color))
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return FullScreenBottomSheetDialog(requireContext(), theme)
  }

  /**
   * When the picker is embedded rather than shown as a dialog, dismiss does nothing, so the click
   * handlers and events can call it freely.
   */
  override fun dismiss() {
    if (showsDialog) {
      super.dismiss()
    }
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    onDismiss?.invoke()
  }
}
