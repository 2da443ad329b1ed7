/*
 * Returns the Config from the argument-free DataModule.config(), so the module is the only state
 * held, and a null Config makes get() throw a NullPointerException with the message below.
 */
package com.tornelix.pigment.data;

import com.tornelix.pigment.data.config.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ConfigFactory implements Factory<Config> {
  private final DataModule module;

  public DataModule_ConfigFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Config get() {
    return Preconditions.checkNotNull(
        module.config(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Config> create(DataModule module) {
    return new DataModule_ConfigFactory(module);
  }
}
