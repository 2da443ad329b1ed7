/*
 * Builds a PalettePickerViewModel from four injected providers. Each provider is resolved only
 * when create runs, not when the factory is constructed.
 */
package com.tornelix.pigment.features.editor.tools.palettes;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.backend.palettes.PaletteRepository;
import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.store.experiment.ExperimentStore;

import javax.inject.Provider;

public final class PalettePickerViewModel_AssistedFactory implements ViewModelAssistedFactory {
  /**
   * Every create call reads each provider with get(), so a new ViewModel gets whatever each
   * provider yields at that moment.
   */
  public final Provider<PaletteRepository> paletteRepo;

  public final Provider<SubscriptionRepository> subscriptionRepository;

  public final Provider<ExperimentStore> experiments;

  public final Provider<Boolean> isTutorial;

  public PalettePickerViewModel_AssistedFactory(Provider<PaletteRepository> paletteRepo,
      Provider<SubscriptionRepository> subscriptionRepository, Provider<ExperimentStore> experiments,
      Provider<Boolean> isTutorial) {
    this.paletteRepo = paletteRepo;
    this.subscriptionRepository = subscriptionRepository;
    this.experiments = experiments;
    this.isTutorial = isTutorial;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // Arguments go in constructor order: palette repository, subscription repository, experiment
    // store, then the tutorial flag.
    return new PalettePickerViewModel(paletteRepo.get(), subscriptionRepository.get(), experiments.get(), isTutorial.get());
  }
}
