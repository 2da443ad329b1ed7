/*
 * Builds a new SharedPrefsImportRepository on every get() call, pulling SharedPreferences, Config
 * and PurchaseManager from their providers at that moment. Dagger code obtains it through
 * create(). Nothing is cached here, so whether one repository is shared depends on how the caller
 * wraps this factory.
 */
package com.tornelix.pigment.data.imports;

import android.content.SharedPreferences;

import com.tornelix.pigment.data.PurchaseManager;
import com.tornelix.pigment.data.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedPrefsImportRepository_Factory implements Factory<SharedPrefsImportRepository> {
  private final Provider<SharedPreferences> sharedPrefsProvider;

  private final Provider<Config> configProvider;

  private final Provider<PurchaseManager> purchaseManagerProvider;

  public SharedPrefsImportRepository_Factory(
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<Config> configProvider,
      Provider<PurchaseManager> purchaseManagerProvider) {  
    // The assert checks only when Java assertions are enabled; without them a null provider is
    // stored and fails with a NullPointerException on the first get().
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
  }

  @Override
  public SharedPrefsImportRepository get() {  
    return new SharedPrefsImportRepository(
        sharedPrefsProvider.get(), configProvider.get(), purchaseManagerProvider.get());
  }

  public static Factory<SharedPrefsImportRepository> create(
      Provider<SharedPreferences> sharedPrefsProvider,
      Provider<Config> configProvider,
      Provider<PurchaseManager> purchaseManagerProvider) {  
    return new SharedPrefsImportRepository_Factory(
        sharedPrefsProvider, configProvider, purchaseManagerProvider);
  }
}
