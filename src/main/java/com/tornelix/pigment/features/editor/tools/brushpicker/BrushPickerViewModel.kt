/*
 * Holds the brush picker's state: the brush lists flagged by ownership, the repository's current
 * brush, and the brush the user last tapped. The lists are rebuilt whenever the subscription state
 * changes. currentBrush then matches the repository's selected brush against each new pair of
 * lists through BrushMatchFunction. selectedBrush is read-only and is fed only by brushSelected.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.tornelix.pigment.billing.SubscriptionRepository
import com.tornelix.pigment.features.editor.brushes.BrushRepository
import com.tornelix.pigment.features.editor.experiments.UnlockedTutorialExperiment
import com.tornelix.pigment.livedata.AbsentLiveData
import com.tornelix.pigment.store.experiment.ExperimentStore
import com.tornelix.pigment.store.experiment.isEnabled

class BrushPickerViewModel(
  val brushRepo: BrushRepository,
  subscriptionRepo: SubscriptionRepository,
  experiments: ExperimentStore,
  isTutorial: Boolean
) : ViewModel() {

  val brushes: LiveData<Brushes> = Transformations.map(subscriptionRepo.subscribed) { subscribed ->
    val unlocked = (experiments.isEnabled(UnlockedTutorialExperiment.INSTANCE) && isTutorial)
        || subscribed ?: false

    // A brush that is not premium is always owned, whatever the subscription state.
    val fills = brushRepo.fills.map { AvailableBrush(it, unlocked || !it.premium) }
    val brushes = brushRepo.brushes.map { AvailableBrush(it, unlocked || !it.premium) }

    Brushes(fills, brushes)
  }

  val currentBrush: LiveData<AvailableBrush> = Transformations.switchMap(brushes) { brushes ->
    if (brushes == null) {
      AbsentLiveData()
    } else {
      Transformations.map(brushRepo.selectedBrush, BrushMatchFunction(brushes))
    }
  }

  val mutableSelectedBrush = MediatorLiveData<AvailableBrush>()
  val selectedBrush: LiveData<AvailableBrush> = mutableSelectedBrush

  fun brushSelected(brush: AvailableBrush) {
    // Loads this brush's saved alpha and size by name, or 0.8 and 0.5 when nothing is saved, and
    // writes them onto the Brush object before publishing it.
    brush.brush.alpha = brushRepo.prefs.getFloat("brush_alpha_${brush.brush.name}", 0.8f)
    brush.brush.size = brushRepo.prefs.getFloat("brush_size_${brush.brush.name}", 0.5f)
    // postValue delivers the brush later on the main thread, so observers do not see it during
    // this call.
    mutableSelectedBrush.postValue(brush)
  }
}
