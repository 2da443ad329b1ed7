/*
 * Sets an ImportCropFragment's view-model factory and navigator, in that order, from providers
 * captured at construction.
 */
package com.tornelix.pigment.features.imports;

import android.arch.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportCropFragment_MembersInjector implements MembersInjector<ImportCropFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ImportNavigator> navigatorProvider;

  public ImportCropFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ImportNavigator> navigatorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * The argument order here is factory first, then navigator, the reverse of the adjust-fragment
   * injector; swapping them would not compile because the provider types differ.
   */
  public static MembersInjector<ImportCropFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ImportNavigator> navigatorProvider) {
    return new ImportCropFragment_MembersInjector(viewModelFactoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(ImportCropFragment instance) {
    // Rejecting null here means a missing fragment surfaces as an exception rather than a silent
    // no-op.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.navigator = navigatorProvider.get();
  }
}
