/*
 * Supplies an AssetProvider to Dagger. Each get() fetches the Application from appProvider and
 * passes it to AppModule.assetProvider, and this class keeps no cached result.
 */
package com.tornelix.pigment.injection;

import android.app.Application;

import com.tornelix.pigment.core.system.AssetProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AssetProviderFactory implements Factory<AssetProvider> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_AssetProviderFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public AssetProvider get() {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so callers never get a null AssetProvider.
    return Preconditions.checkNotNull(
        module.assetProvider(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssetProvider> create(AppModule module, Provider<Application> appProvider) {
    return new AppModule_AssetProviderFactory(module, appProvider);
  }
}
