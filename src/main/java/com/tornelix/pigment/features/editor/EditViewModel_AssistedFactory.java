/*
 * Creates an EditViewModel from seven providers. Each provider is resolved only when create is
 * called, so every ViewModel receives the instances the providers return at that moment.
 * Constructing the factory itself builds no dependencies.
 */
package com.tornelix.pigment.features.editor;

import android.content.SharedPreferences;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.analytics.Analytics;
import com.tornelix.pigment.backend.palettes.PaletteRepository;
import com.tornelix.pigment.billing.SubscriptionRepository;
import com.tornelix.pigment.features.editor.brushes.BrushRepository;
import com.tornelix.pigment.store.experiment.ExperimentStore;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EditViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<BrushRepository> brushRepo;

  public final Provider<PaletteRepository> paletteRepo;

  public final Provider<SubscriptionRepository> subsRepo;

  public final Provider<SharedPreferences> prefs;

  public final Provider<Analytics> analytics;

  public final Provider<ExperimentStore> experiments;

  // isTutorial is supplied through the dependency graph like the other providers and is not read
  // from the SavedStateHandle.
  public final Provider<Boolean> isTutorial;

  // Only stores the providers and never calls get, so no dependency is built until a ViewModel is
  // requested.
  public EditViewModel_AssistedFactory(Provider<BrushRepository> brushRepo,
      Provider<PaletteRepository> paletteRepo, Provider<SubscriptionRepository> subsRepo,
      Provider<SharedPreferences> prefs, Provider<Analytics> analytics,
      Provider<ExperimentStore> experiments, Provider<Boolean> isTutorial) {
    this.brushRepo = brushRepo;
    this.paletteRepo = paletteRepo;
    this.subsRepo = subsRepo;
    this.prefs = prefs;
    this.analytics = analytics;
    this.experiments = experiments;
    this.isTutorial = isTutorial;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // Arguments are passed in the EditViewModel constructor's order; reordering or adding
    // providers must follow that signature.
    return new EditViewModel(brushRepo.get(), paletteRepo.get(), subsRepo.get(), prefs.get(), analytics.get(), experiments.get(), isTutorial.get());
  }
}
