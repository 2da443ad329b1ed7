/*
 * Builds the palette picker's screen state from the palette repository and the subscription
 * status, and turns user actions into repository updates and one-off events. Four LiveData sources
 * feed one MediatorLiveData, which publishes a combined state only after every source has emitted.
 * Actions read the repository's current values, apply the premium lock, then either select and
 * dismiss or ask for a purchase through the relay. The premium lock lifts for subscribers, and for
 * everyone when the experiment is on and the device is a tablet.
 */
package com.tornelix.pigment.features.editor.tools.palettes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import com.jakewharton.rxrelay2.PublishRelay
import com.tornelix.pigment.backend.palettes.Palette
import com.tornelix.pigment.backend.palettes.PaletteRepository
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.editor.experiments.UnlockedTutorialExperiment
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewActions.PalettePicked
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewActions.RecentColorPicked
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewActions.SamplerClicked
import com.tornelix.pigment.features.editor.tools.palettes.PalettePickerViewEvents.ShowPurchaseDialog
import com.tornelix.pigment.store.experiment.ExperimentStore
import com.tornelix.pigment.store.experiment.isEnabled
import io.reactivex.Observable

class PalettePickerViewModel(
    private val paletteRepo: PaletteRepository,
    private val subscriptionRepository: SubscriptionRepository,
    experiments: ExperimentStore,
    isTablet: Boolean
) : ViewModel() {
  /**
   * True only when the experiment is enabled on a tablet; it then treats every premium palette as
   * available.
   */
  private val unlocked = experiments.isEnabled(UnlockedTutorialExperiment.INSTANCE) && isTablet

  /**
   * Elvis binds tighter than ||, so this is unlocked || (it ?: false): a null subscription value
   * counts as not subscribed.
   */
  private val subscribed: LiveData<Boolean> = subscriptionRepository.subscribed
      .map { unlocked || it ?: false }

  val viewState: LiveData<PalettePickerViewState>

  init {
    // distinctUntilChanged keeps repeated equal values from rebuilding the whole state.
    val palettesSource = paletteRepo.palettes.distinctUntilChanged()
    val selectedSource = paletteRepo.selectedPalette.distinctUntilChanged()
    val recentColorsSource = paletteRepo.recentColors.distinctUntilChanged()
    val subscribedSource = subscribed.distinctUntilChanged()

    val result = MediatorLiveData<PalettePickerViewState>()
    // Slots by index: 0 palettes, 1 selected palette, 2 recent colors, 3 subscribed. A separate
    // emitted flag is needed because a source may legitimately emit null.
    val emissions = mutableListOf(false, false, false, false)
    val values = mutableListOf<Any?>(null, null, null, null)

    // Combines the latest value of every source once each one has emitted at least once.
    fun onSourceChanged(index: Int, value: Any?) {
      values[index] = value
      emissions[index] = true
      synchronized(result) {
        // If palettes, selection and recent colors have arrived but the subscription has not,
        // nothing is published yet.
        if (emissions.all { it }) {
          @Suppress("UNCHECKED_CAST")
          val palettes = values[0] as List<Palette>?
          val current = values[1] as Palette?
          @Suppress("UNCHECKED_CAST")
          val recentColors = values[2] as List<Int>?
          val subscribed = values[3] as Boolean?

          val paletteItems = palettes?.map {
            // The item's premium flag means still locked: a premium palette shows as unlocked once
            // subscribed is true. Selection is an equality check against the current palette.
            PalettePickerViewState.PaletteItem(it.id, it.title,
                it.colors.toList(), it.premium && subscribed != true, it == current)
          } ?: emptyList()

          result.value = PalettePickerViewState(paletteItems, recentColors ?: emptyList())
        }
      }
    }

    result.addSource(palettesSource) { onSourceChanged(0, it) }
    result.addSource(selectedSource) { onSourceChanged(1, it) }
    result.addSource(recentColorsSource) { onSourceChanged(2, it) }
    result.addSource(subscribedSource) { onSourceChanged(3, it) }
    viewState = result
  }

  private val _viewEvents = PublishRelay.create<PalettePickerViewEvents>()
  val viewEvents: Observable<PalettePickerViewEvents> = _viewEvents

  fun onAction(action: PalettePickerViewActions) {
    when (action) {
      SamplerClicked -> {
        _viewEvents.accept(PalettePickerViewEvents.LaunchSampler)
      }
      is PalettePicked -> {
        // An unknown id, or palettes not loaded yet, makes the pick do nothing.
        val palette = paletteRepo.palettes.value?.firstOrNull { it.id == action.paletteId }
        if (palette != null) {
          // -1 means no specific color was picked, so the palette's middle color is used.
          val colorToSelect =
              if (action.color == -1) {
                // Picks the middle color, e.g. 5 colors gives index 2, and 4 colors also gives
                // index 2.
                palette.colors[palette.colors.size / 2]
              } else {
                action.color
              }

          // Reads the raw repository value, not the combined subscribed LiveData, so unlocked is
          // checked separately below.
          val subscribed = subscriptionRepository.subscribed.value ?: false
          if (unlocked || subscribed || !palette.premium) {
            paletteRepo.selectPalette(palette)
            paletteRepo.selectColor(colorToSelect)
            _viewEvents.accept(PalettePickerViewEvents.Dismiss)
          } else {
            // The dialog gets the resolved color, never the -1 marker.
            _viewEvents.accept(ShowPurchaseDialog(action.paletteId, colorToSelect))
          }
        }
      }
      is RecentColorPicked -> {
        // Recent colors skip the premium check entirely.
        paletteRepo.selectColor(action.color)
        _viewEvents.accept(PalettePickerViewEvents.Dismiss)
      }
    }
  }
}
