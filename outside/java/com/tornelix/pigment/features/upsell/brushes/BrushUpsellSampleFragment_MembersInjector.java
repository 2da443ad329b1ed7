/*
 * Assigns the view-model factory of a BrushUpsellSampleFragment from one provider, calling get()
 * again for each injectMembers call.
 */
package com.tornelix.pigment.features.upsell.brushes;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrushUpsellSampleFragment_MembersInjector implements MembersInjector<BrushUpsellSampleFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BrushUpsellSampleFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static equivalent of the constructor, which keeps the provider unchanged.
   */
  public static MembersInjector<BrushUpsellSampleFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BrushUpsellSampleFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BrushUpsellSampleFragment instance) {
    // A null fragment is rejected before the provider runs, so injection either sets the single
    // field or does nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
