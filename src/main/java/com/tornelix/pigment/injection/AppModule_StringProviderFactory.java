/*
 * Supplies a StringProvider to Dagger. Each get() obtains the Application from applicationProvider
 * and hands it to AppModule.stringProvider, and this class stores neither the Application nor the
 * result.
 */
package com.tornelix.pigment.injection;

import android.app.Application;

import com.tornelix.pigment.data.StringProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_StringProviderFactory implements Factory<StringProvider> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_StringProviderFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StringProvider get() {
    // A null StringProvider from the module becomes a NullPointerException with this message at
    // injection time rather than a later failure in callers.
    return Preconditions.checkNotNull(
        module.stringProvider(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StringProvider> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_StringProviderFactory(module, applicationProvider);
  }
}
