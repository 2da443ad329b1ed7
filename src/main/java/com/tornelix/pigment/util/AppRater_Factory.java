/*
 * A Dagger Factory that builds a new AppRater on each get() from the SharedPreferences that the
 * provider gives at that moment; create() wraps a provider in such a factory.
 */
package com.tornelix.pigment.util;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppRater_Factory implements Factory<AppRater> {
  private final Provider<SharedPreferences> prefsProvider;

  public AppRater_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public AppRater get() {
    return new AppRater(prefsProvider.get());
  }

  public static Factory<AppRater> create(Provider<SharedPreferences> prefsProvider) {
    return new AppRater_Factory(prefsProvider);
  }
}
