/*
 * Supplies a Boolean tablet flag to Dagger. Each get() asks AppModule.isTablet, passing the
 * Application that applicationProvider returns at that moment, and no value is stored here.
 */
package com.tornelix.pigment.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_IsTabletFactory implements Factory<Boolean> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_IsTabletFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Boolean get() {
    // A null result from isTablet is turned into a NullPointerException here, so consumers always
    // receive a non-null Boolean.
    return Preconditions.checkNotNull(
        module.isTablet(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_IsTabletFactory(module, applicationProvider);
  }
}
