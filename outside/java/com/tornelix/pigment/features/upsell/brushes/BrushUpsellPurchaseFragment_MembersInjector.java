/*
 * Assigns the view-model factory of a BrushUpsellPurchaseFragment from a single provider, which is
 * queried on every injectMembers call.
 */
package com.tornelix.pigment.features.upsell.brushes;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrushUpsellPurchaseFragment_MembersInjector
    implements MembersInjector<BrushUpsellPurchaseFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BrushUpsellPurchaseFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as the constructor; the provider is kept as given.
   */
  public static MembersInjector<BrushUpsellPurchaseFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BrushUpsellPurchaseFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BrushUpsellPurchaseFragment instance) {
    // A null input throws immediately, so the provider is never called for a missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
