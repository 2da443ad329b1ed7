/*
 * Builds PagePickerViewModel from three providers: a SamplePageProvider, a ProjectRepositoryFacade
 * and a PageAssetLoader. Each is resolved only when the ViewModel machinery asks for an instance.
 */
package com.tornelix.pigment.features.onboarding.pagepicker;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import javax.inject.Provider;

public final class PagePickerViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<SamplePageProvider> samplePageProvider;

  public final Provider<ProjectRepositoryFacade> projectRepo;

  public final Provider<PageAssetLoader> assetLoader;

  public PagePickerViewModel_AssistedFactory(Provider<SamplePageProvider> samplePageProvider,
      Provider<ProjectRepositoryFacade> projectRepo, Provider<PageAssetLoader> assetLoader) {
    this.samplePageProvider = samplePageProvider;
    this.projectRepo = projectRepo;
    this.assetLoader = assetLoader;
  }

  /**
   * The SavedStateHandle is not passed on. Each create call does a fresh get() on all three
   * providers, in constructor order.
   */
  @Override
  public ViewModel create(SavedStateHandle handle) {
    return new PagePickerViewModel(samplePageProvider.get(), projectRepo.get(), assetLoader.get());
  }
}
