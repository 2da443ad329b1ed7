/*
 * Sets a BrushUpsellDialog's view-model factory and its fragment DispatchingAndroidInjector,
 * drawing both from providers on each injectMembers call. The fragment injector is the
 * dagger.android dispatcher for child fragments, so it must be set before any child fragment asks
 * the dialog for injection.
 */
package com.tornelix.pigment.features.upsell.brushes;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BrushUpsellDialog_MembersInjector implements MembersInjector<BrushUpsellDialog> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public BrushUpsellDialog_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<BrushUpsellDialog> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new BrushUpsellDialog_MembersInjector(viewModelFactoryProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BrushUpsellDialog instance) {
    // A null dialog throws before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.fragmentInjector = fragmentInjectorProvider.get();
  }
}
