/*
 * Builds an EditViewModel in two steps. First the constructor receives a BrushRepository, a
 * PaletteRepository and a SubscriptionRepository from their providers. Then the members injector
 * fills any injectable fields or methods on the new object.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.data.PaletteRepository;
import com.tornelix.pigment.data.repository.SubscriptionRepository;
import com.tornelix.pigment.features.editor.brushes.BrushRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class EditViewModel_Factory implements Factory<EditViewModel> {
  /**
   * Runs after construction, so the members it injects are not yet set while the EditViewModel
   * constructor runs.
   */
  private final MembersInjector<EditViewModel> editViewModelMembersInjector;
  private final Provider<BrushRepository> brushRepoProvider;
  private final Provider<PaletteRepository> paletteRepoProvider;
  private final Provider<SubscriptionRepository> subsRepoProvider;

  public EditViewModel_Factory(MembersInjector<EditViewModel> editViewModelMembersInjector, Provider<BrushRepository> brushRepoProvider, Provider<PaletteRepository> paletteRepoProvider, Provider<SubscriptionRepository> subsRepoProvider) {
    this.editViewModelMembersInjector = editViewModelMembersInjector;
    this.brushRepoProvider = brushRepoProvider;
    this.paletteRepoProvider = paletteRepoProvider;
    this.subsRepoProvider = subsRepoProvider;
  }

  /**
   * MembersInjectors.injectMembers applies the injector to the new instance and returns that same
   * instance. No null check is needed because the object comes from a constructor, and each call
   * yields a new EditViewModel.
   */
  @Override
  public EditViewModel get() {
    return MembersInjectors.injectMembers(editViewModelMembersInjector, new EditViewModel(brushRepoProvider.get(), paletteRepoProvider.get(), subsRepoProvider.get()));
  }

  public static Factory<EditViewModel> create(MembersInjector<EditViewModel> editViewModelMembersInjector, Provider<BrushRepository> brushRepoProvider, Provider<PaletteRepository> paletteRepoProvider, Provider<SubscriptionRepository> subsRepoProvider) {
    return new EditViewModel_Factory(editViewModelMembersInjector, brushRepoProvider, paletteRepoProvider, subsRepoProvider);
  }
}
