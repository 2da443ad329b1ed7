/*
 * Builds a BrushPickerViewModel from four injected providers. Each provider is resolved only when
 * create runs, not when the factory is built.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.features.editor.brushes.BrushRepository;
import com.tornelix.pigment.store.experiment.ExperimentStore;

import javax.inject.Provider;

public final class BrushPickerViewModel_AssistedFactory implements ViewModelAssistedFactory {
  /**
   * Every create call reads each provider with get(), so a new ViewModel gets whatever the
   * provider yields at that moment.
   */
  public final Provider<BrushRepository> brushRepo;

  public final Provider<SubscriptionRepository> subscriptionRepo;

  public final Provider<ExperimentStore> experiments;

  public final Provider<Boolean> isTutorial;

  public BrushPickerViewModel_AssistedFactory(Provider<BrushRepository> brushRepo,
      Provider<SubscriptionRepository> subscriptionRepo, Provider<ExperimentStore> experiments,
      Provider<Boolean> isTutorial) {
    this.brushRepo = brushRepo;
    this.subscriptionRepo = subscriptionRepo;
    this.experiments = experiments;
    this.isTutorial = isTutorial;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // Arguments go in constructor order: brush repository, subscription repository, experiment
    // store, then the tutorial flag.
    return new BrushPickerViewModel(brushRepo.get(), subscriptionRepo.get(), experiments.get(), isTutorial.get());
  }
}
