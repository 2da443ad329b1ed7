/*
 * Builds an ImportRepository through DataModule.importRepository from SharedPreferences, the
 * Config and a SubscriptionRepository. On each get() the three providers are read left to right
 * before the module method runs. If any provider throws, the module is never called, and no result
 * is cached between calls.
 */
package com.tornelix.pigment.data;

import android.content.SharedPreferences;

import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.imports.ImportRepository;
import com.tornelix.pigment.data.repository.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ImportRepositoryFactory implements Factory<ImportRepository> {
  private final DataModule module;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Config> configProvider;

  private final Provider<SubscriptionRepository> subRepositoryProvider;

  public DataModule_ImportRepositoryFactory(
      DataModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Config> configProvider,
      Provider<SubscriptionRepository> subRepositoryProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.configProvider = configProvider;
    this.subRepositoryProvider = subRepositoryProvider;
  }

  @Override
  public ImportRepository get() {
    // A null repository from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.importRepository(prefsProvider.get(), configProvider.get(), subRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards straight to the constructor, storing the providers unread, so building the factory
   * triggers no work.
   */
  public static Factory<ImportRepository> create(
      DataModule module,
      Provider<SharedPreferences> prefsProvider,
      Provider<Config> configProvider,
      Provider<SubscriptionRepository> subRepositoryProvider) {
    return new DataModule_ImportRepositoryFactory(
        module, prefsProvider, configProvider, subRepositoryProvider);
  }
}
