/*
 * Exposes the editor's brush, palette and color state from the repositories as LiveData and logs
 * how long each brush stays selected. Palettes are cut down to non-premium ones unless the user
 * counts as subscribed, which the tutorial unlock experiment can also grant. A selected palette's
 * id is written into the current project when it differs. On clearing, the last brush's time is
 * logged, and in tutorial mode the recent-brush prefs are removed.
 */
package com.tornelix.pigment.features.editor

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.tornelix.pigment.analytics.Analytics
import com.tornelix.pigment.backend.palettes.PaletteRepository
import com.tornelix.pigment.backend.projects.PigmentProject
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.editor.analytics.ToolUsedEvent
import com.tornelix.pigment.features.editor.brushes.Brush
import com.tornelix.pigment.features.editor.brushes.BrushRepository
import com.tornelix.pigment.features.editor.experiments.UnlockedTutorialExperiment
import com.tornelix.pigment.livedata.LiveEvent
import com.tornelix.pigment.livedata.doOnChange
import com.tornelix.pigment.livedata.map
import com.tornelix.pigment.livedata.switchMap
import com.tornelix.pigment.store.experiment.ExperimentStore
import com.tornelix.pigment.store.experiment.isEnabled

class EditViewModel(
  val brushRepo: BrushRepository,
  val paletteRepo: PaletteRepository,
  subsRepo: SubscriptionRepository,
  val prefs: SharedPreferences,
  val analytics: Analytics,
  experiments: ExperimentStore,
  val isTutorial: Boolean
) : ViewModel() {

  var project: PigmentProject? = null

  val recentBrushes = brushRepo.recentBrushes

  // tracks how long the previous brush was used whenever the selection changes
  val _selectedBrush = brushRepo.selectedBrush.doOnChange {
    val now = System.currentTimeMillis()
    // Integer division truncates to whole seconds, so 2500 ms of use is reported as 2.
    val timeUsed = (now - lastBrushSelectionTime) / 1000
    trackToolUsedEvent(selectedBrush, timeUsed)

    lastBrushSelectionTime = now
  }

  val selectedBrush: LiveData<Brush> = _selectedBrush

  val maskType = brushRepo.maskType

  val transformMode = brushRepo.transformMode

  var lastBrushSelectionTime: Long = System.currentTimeMillis()

  val showBrushPicker = LiveEvent<Brush.Type>()

  val _subscribed = subsRepo.subscribed.map {
    // && binds tighter than ||, so this reads (experiment enabled and tutorial) or subscribed; a
    // null subscription value counts as not subscribed.
    experiments.isEnabled(UnlockedTutorialExperiment.INSTANCE) && isTutorial || it == true
  }

  /**
   * The outer switchMap follows the palette list and the inner map follows the subscription flag,
   * so a change to either re-emits; a null list stays null.
   */
  val palettes = paletteRepo.palettes.switchMap { palettes ->
    _subscribed.map { subscribed ->
      if (subscribed == true) palettes else palettes?.filter { !it.premium }
    }
  }

  /**
   * Mapping has a side effect: with a project set, a non-null palette whose id differs from
   * fileInfo.paletteName is written to intPaletteName, and the palette passes through unchanged.
   */
  val selectedPalette = paletteRepo.selectedPalette.map {
    project?.run {
      if (it != null && it.id != fileInfo.paletteName) {
        intPaletteName = it.id
      }
    }
    it
  }

  val selectedColor = paletteRepo.selectedColor

  override fun onCleared() {
    super.onCleared()

    // track final time used
    val now = System.currentTimeMillis()
    val timeUsed = (now - lastBrushSelectionTime) / 1000
    trackToolUsedEvent(selectedBrush, timeUsed)
    lastBrushSelectionTime = now

    if (isTutorial) {
      // drop the recent brushes and the last brush picked during the tutorial
      brushRepo.prefs.edit {
        // Every key starting with "recent_brush" is removed in the same edit that clears
        // lastBrushPref.
        brushRepo.prefs.all.keys
          .filter { it.startsWith("recent_brush") }
          .forEach { remove(it) }
        brushRepo.lastBrushPref = null
      }
    }
  }

  fun trackToolUsedEvent(brush: LiveData<Brush>, timeUsed: Long) {
    // Without a current brush value nothing is tracked.
    brush.value?.let {
      val event = ToolUsedEvent(it, timeUsed)
      analytics.trackEvent(event)
    }
  }
}
