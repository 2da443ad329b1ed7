/*
 * Produces the ViewModelProvider.Factory for the home screen by passing a map from ViewModel class
 * to ViewModel Provider to HomeModule.provideViewModelFactory.
 */
package com.tornelix.pigment.features.home;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class HomeModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final HomeModule module;

  /**
   * Each map value is a Provider, so fetching the map does not call get on any ViewModel provider.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public HomeModule_ProvideViewModelFactoryFactory(
      HomeModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.module = module;
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The map is fetched again on each get. A null factory from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(creatorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelProvider.Factory> create(
      HomeModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new HomeModule_ProvideViewModelFactoryFactory(module, creatorsProvider);
  }
}
