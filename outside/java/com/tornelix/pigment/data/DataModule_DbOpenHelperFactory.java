/*
 * Supplies a LocalDbOpenHelper by passing the Application from its provider to
 * DataModule.dbOpenHelper on every get call, and rejects a null result with NullPointerException.
 */
package com.tornelix.pigment.data;

import android.app.Application;

import com.tornelix.pigment.data.source.local.LocalDbOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_DbOpenHelperFactory implements Factory<LocalDbOpenHelper> {

  private final DataModule module;
  private final Provider<Application> applicationProvider;

  public DataModule_DbOpenHelperFactory(
      DataModule module,
      Provider<Application> applicationProvider) {
    // These null checks depend on assertions being enabled at runtime.
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocalDbOpenHelper get() {
    return Preconditions.checkNotNull(
        module.dbOpenHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shortcut for the constructor that returns the instance typed as a Factory.
   */
  public static Factory<LocalDbOpenHelper> create(
      DataModule module,
      Provider<Application> applicationProvider) {
    return new DataModule_DbOpenHelperFactory(module, applicationProvider);
  }
}
