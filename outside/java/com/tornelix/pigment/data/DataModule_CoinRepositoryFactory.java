/*
 * Supplies a CoinRepository by calling DataModule's coinRepository method with a SharedPreferences
 * and a Config read from their providers. Each get call asks the module again and keeps no
 * instance between calls.
 */
package com.tornelix.pigment.data;

import android.content.SharedPreferences;

import com.tornelix.pigment.data.coins.CoinRepository;
import com.tornelix.pigment.data.config.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_CoinRepositoryFactory implements Factory<CoinRepository> {
  private final DataModule module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Config> configProvider;

  public DataModule_CoinRepositoryFactory(
      DataModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Config> configProvider) {
    // These assert checks run only when Java assertions are enabled at run time.
    assert module != null;
    this.module = module;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public CoinRepository get() {
    // Both providers are read before the module method runs, and a null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.coinRepository(prefsProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CoinRepository> create(
      DataModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Config> configProvider) {
    return new DataModule_CoinRepositoryFactory(module, prefsProvider, configProvider);
  }
}
