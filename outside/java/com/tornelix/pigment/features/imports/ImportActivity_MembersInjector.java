/*
 * Fills the three injected fields of an ImportActivity from providers captured at construction.
 * Each injectMembers call asks every provider for a new get(), so whether the activity shares a
 * navigator or factory with other objects depends on how those providers are scoped, not on this
 * class.
 */
package com.tornelix.pigment.features.imports;

import android.arch.lifecycle.ViewModelProvider;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ImportActivity_MembersInjector implements MembersInjector<ImportActivity> {
  private final Provider<ImportNavigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  public ImportActivity_MembersInjector(
      Provider<ImportNavigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    this.navigatorProvider = navigatorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
  }

  public static MembersInjector<ImportActivity> create(
      Provider<ImportNavigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider) {
    return new ImportActivity_MembersInjector(
        navigatorProvider, viewModelFactoryProvider, fragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ImportActivity instance) {
    // A null target is rejected before any provider is touched, so no provider is asked for a
    // value that would be thrown away.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order; if a provider throws, the fields before it stay
    // set and the ones after it stay unset.
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
    instance.fragmentInjector = fragmentInjectorProvider.get();
  }
}
