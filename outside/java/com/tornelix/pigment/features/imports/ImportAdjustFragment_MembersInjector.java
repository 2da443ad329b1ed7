/*
 * Sets an ImportAdjustFragment's navigator and view-model factory from two providers held for the
 * injector's lifetime, calling get() on each one for every injectMembers call.
 */
package com.tornelix.pigment.features.imports;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportAdjustFragment_MembersInjector
    implements MembersInjector<ImportAdjustFragment> {
  private final Provider<ImportNavigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ImportAdjustFragment_MembersInjector(
      Provider<ImportNavigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor; the providers are stored as given, with no
   * null check.
   */
  public static MembersInjector<ImportAdjustFragment> create(
      Provider<ImportNavigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ImportAdjustFragment_MembersInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ImportAdjustFragment instance) {
    // A null target fails fast with NullPointerException before either provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
