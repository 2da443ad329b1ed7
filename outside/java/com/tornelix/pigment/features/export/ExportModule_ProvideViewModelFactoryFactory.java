/*
 * Produces the ViewModelProvider.Factory for the export screen by handing a map from ViewModel
 * class to ViewModel Provider to ExportModule.provideViewModelFactory.
 */
package com.tornelix.pigment.features.export;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class ExportModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProvider.Factory> {
  private final ExportModule module;

  /**
   * The map values are Providers, so fetching the map does not itself call get on any of them.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ExportModule_ProvideViewModelFactoryFactory(
      ExportModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.module = module;
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The map is fetched again on every get. A null factory from the module becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(creatorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelProvider.Factory> create(
      ExportModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ExportModule_ProvideViewModelFactoryFactory(module, creatorsProvider);
  }
}
