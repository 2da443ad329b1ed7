/*
 * Supplies a UriLoader to Dagger. Each get() takes the Application from appProvider and passes it
 * to AppModule.provideUriLoader, and this class caches no result.
 */
package com.tornelix.pigment.injection;

import android.app.Application;

import com.tornelix.pigment.data.UriLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideUriLoaderFactory implements Factory<UriLoader> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideUriLoaderFactory(AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public UriLoader get() {
    // If provideUriLoader returns null, this throws a NullPointerException with the given message,
    // so injected UriLoader fields are never null.
    return Preconditions.checkNotNull(
        module.provideUriLoader(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UriLoader> create(AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvideUriLoaderFactory(module, appProvider);
  }
}
