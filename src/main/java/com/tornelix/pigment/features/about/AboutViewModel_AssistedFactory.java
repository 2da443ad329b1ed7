/*
 * Builds AboutViewModel instances for Hilt's ViewModel factory, asking the injected provider for a
 * ResourceResolver at each create call; the SavedStateHandle passed in is not used.
 */
package com.tornelix.pigment.features.about;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.core.util.ResourceResolver;

import javax.inject.Provider;

public final class AboutViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<ResourceResolver> res;

  public AboutViewModel_AssistedFactory(Provider<ResourceResolver> res) {
    this.res = res;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // The provider is read here rather than in the constructor, so the resolver is obtained only
    // when a ViewModel is actually built.
    return new AboutViewModel(res.get());
  }
}
