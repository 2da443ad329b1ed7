/*
 * Supplies a ViewModelProvider.Factory by handing BrushUpsellModule.provideViewModelFactory a map
 * from view-model class to provider. The map is fetched on each get(), and a null return from the
 * module becomes a NullPointerException instead of reaching the caller.
 */
package com.tornelix.pigment.features.upsell.brushes;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class BrushUpsellModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProvider.Factory> {
  private final BrushUpsellModule module;

  /**
   * Keys are ViewModel subclasses and values are the providers that create them, so building the
   * map constructs no view models.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public BrushUpsellModule_ProvideViewModelFactoryFactory(
      BrushUpsellModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.module = module;
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(creatorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelProvider.Factory> create(
      BrushUpsellModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new BrushUpsellModule_ProvideViewModelFactoryFactory(module, creatorsProvider);
  }
}
