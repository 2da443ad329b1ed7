/*
 * Passes the Application to DataModule.database to obtain a PigmentDb each time get() runs. This
 * class keeps no database instance of its own, so any reuse across calls has to come from the
 * module.
 */
package com.tornelix.pigment.data;

import android.app.Application;

import com.tornelix.pigment.data.db.PigmentDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_DatabaseFactory implements Factory<PigmentDb> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  public DataModule_DatabaseFactory(
      DataModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PigmentDb get() {
    // A null database throws a NullPointerException with this message rather than being returned.
    return Preconditions.checkNotNull(
        module.database(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PigmentDb> create(
      DataModule module, Provider<Application> applicationProvider) {
    return new DataModule_DatabaseFactory(module, applicationProvider);
  }
}
