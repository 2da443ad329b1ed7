/*
 * Builds a new BrushRepository on every get call by passing the Application, SharedPreferences and
 * tablet flag from its three providers straight to the BrushRepository constructor. The result
 * needs no null check, since a constructor cannot return null.
 */
package com.tornelix.pigment.features.editor.brushes;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrushRepository_Factory implements Factory<BrushRepository> {
  private final Provider<Application> appProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Boolean> isTabletProvider;

  public BrushRepository_Factory(
      Provider<Application> appProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Boolean> isTabletProvider) {
    assert appProvider != null;
    this.appProvider = appProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert isTabletProvider != null;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public BrushRepository get() {
    // Providers are read in argument order: the application first, then preferences, then the
    // tablet flag.
    return new BrushRepository(appProvider.get(), prefsProvider.get(), isTabletProvider.get());
  }

  public static Factory<BrushRepository> create(
      Provider<Application> appProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Boolean> isTabletProvider) {
    return new BrushRepository_Factory(appProvider, prefsProvider, isTabletProvider);
  }
}
