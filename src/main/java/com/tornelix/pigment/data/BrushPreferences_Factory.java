/*
 * Builds a new BrushPreferences on every get(), using the shared preferences and the tablet flag.
 * Both values are fetched from their providers at the moment of that call.
 */
package com.tornelix.pigment.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrushPreferences_Factory implements Factory<BrushPreferences> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Boolean> isTabletProvider;

  public BrushPreferences_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Boolean> isTabletProvider) {  
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public BrushPreferences get() {  
    return new BrushPreferences(sharedPreferencesProvider.get(), isTabletProvider.get());
  }

  /**
   * Does the same as the constructor: it only stores the providers and queries neither one until
   * get() is called.
   */
  public static Factory<BrushPreferences> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Boolean> isTabletProvider) {
    return new BrushPreferences_Factory(sharedPreferencesProvider, isTabletProvider);
  }
}
