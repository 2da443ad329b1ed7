/*
 * Constructs a new PaletteRepository from an AssetProvider and SharedPreferences on every get(),
 * calling the constructor directly rather than going through a module method.
 */
package com.tornelix.pigment.data;

import android.content.SharedPreferences;

import com.tornelix.pigment.system.AssetProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaletteRepository_Factory implements Factory<PaletteRepository> {
  private final Provider<AssetProvider> assetsProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public PaletteRepository_Factory(
      Provider<AssetProvider> assetsProvider, Provider<SharedPreferences> prefsProvider) {
    this.assetsProvider = assetsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PaletteRepository get() {
    // No null check is needed here, unlike the module-backed factories, because a constructor call
    // can never yield null.
    return new PaletteRepository(assetsProvider.get(), prefsProvider.get());
  }

  public static Factory<PaletteRepository> create(
      Provider<AssetProvider> assetsProvider, Provider<SharedPreferences> prefsProvider) {
    return new PaletteRepository_Factory(assetsProvider, prefsProvider);
  }
}
