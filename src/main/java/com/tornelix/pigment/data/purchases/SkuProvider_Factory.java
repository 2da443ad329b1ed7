/*
 * Makes a new SkuProvider on each get(), passing it the Config that the stored Provider returns at
 * that call. create() only wraps the constructor.
 */
package com.tornelix.pigment.data.purchases;

import com.tornelix.pigment.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SkuProvider_Factory implements Factory<SkuProvider> {
  private final Provider<Config> configProvider;

  public SkuProvider_Factory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public SkuProvider get() {
    return new SkuProvider(configProvider.get());
  }

  public static Factory<SkuProvider> create(Provider<Config> configProvider) {
    return new SkuProvider_Factory(configProvider);
  }
}
