/*
 * Supplies the ViewModelProvider.Factory by giving EditModule.provideViewModelFactory a map that
 * links each ViewModel class to the Provider that builds it.
 */
package com.tornelix.pigment.features.editor;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class EditModule_ProvideViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final EditModule module;

  /**
   * The map holds Providers rather than view models, so fetching the map builds no view model.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public EditModule_ProvideViewModelFactoryFactory(
      EditModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.module = module;
    this.creatorsProvider = creatorsProvider;
  }

  /**
   * The map is fetched again on each call. A null factory from the module is turned into a
   * NullPointerException.
   */
  @Override
  public ViewModelProvider.Factory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(creatorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelProvider.Factory> create(
      EditModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new EditModule_ProvideViewModelFactoryFactory(module, creatorsProvider);
  }
}
