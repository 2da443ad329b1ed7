/*
 * Builds CreateProjectViewModel instances for the ViewModel machinery. It pulls a
 * CreateProjectFromPage use case and a HomeNavigator from their providers at creation time.
 */
package com.tornelix.pigment.features.library.projectcreator;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.features.library.HomeNavigator;
import com.tornelix.pigment.features.library.common.usecases.CreateProjectFromPage;

import javax.inject.Provider;

public final class CreateProjectViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<CreateProjectFromPage> createProjectFromPage;

  public final Provider<HomeNavigator> homeNavigator;

  public CreateProjectViewModel_AssistedFactory(Provider<CreateProjectFromPage> createProjectFromPage,
      Provider<HomeNavigator> homeNavigator) {
    this.createProjectFromPage = createProjectFromPage;
    this.homeNavigator = homeNavigator;
  }

  /**
   * The SavedStateHandle is ignored. Each call asks both providers afresh through get(), so the
   * view model receives whatever instances those providers hand out at that moment.
   */
  @Override
  public ViewModel create(SavedStateHandle handle) {
    return new CreateProjectViewModel(createProjectFromPage.get(), homeNavigator.get());
  }
}
