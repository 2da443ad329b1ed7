/*
 * Injects an ImportDialogFragment with a photo repository, a navigator and a view-model factory,
 * each fetched from its provider on every injectMembers call. The navigator is the home feature's
 * HomeNavigator, not ImportNavigator, so this fragment receives the home screen's navigator type.
 */
package com.tornelix.pigment.features.imports.selection;

import android.arch.lifecycle.ViewModelProvider;

import com.tornelix.pigment.data.PhotoRepository;
import com.tornelix.pigment.features.home.HomeNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImportDialogFragment_MembersInjector
    implements MembersInjector<ImportDialogFragment> {
  private final Provider<PhotoRepository> photoRepoProvider;

  /**
   * Typed as HomeNavigator, so a provider of ImportNavigator cannot be passed here.
   */
  private final Provider<HomeNavigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public ImportDialogFragment_MembersInjector(
      Provider<PhotoRepository> photoRepoProvider,
      Provider<HomeNavigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.photoRepoProvider = photoRepoProvider;
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ImportDialogFragment> create(
      Provider<PhotoRepository> photoRepoProvider,
      Provider<HomeNavigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new ImportDialogFragment_MembersInjector(
        photoRepoProvider, navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ImportDialogFragment instance) {
    // Null is rejected before any provider runs; after that check, the three fields are set in
    // declaration order.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.photoRepo = photoRepoProvider.get();
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
