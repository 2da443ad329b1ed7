/*
 * Yields a layout file name from ApiModule.provideLayoutFilename, which receives whether the
 * device is a tablet and the current Config. Both providers are read on every get(), so a change
 * in either shows up in the next name returned.
 */
package com.tornelix.pigment.data;

import com.tornelix.pigment.data.config.Config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideLayoutFilenameFactory implements Factory<String> {
  private final ApiModule module;

  private final Provider<Boolean> isTabletProvider;

  private final Provider<Config> configProvider;

  public ApiModule_ProvideLayoutFilenameFactory(
      ApiModule module, Provider<Boolean> isTabletProvider, Provider<Config> configProvider) {
    this.module = module;
    this.isTabletProvider = isTabletProvider;
    this.configProvider = configProvider;
  }

  @Override
  public String get() {
    // A null name is turned into a NullPointerException with this message rather than being passed
    // on to the caller.
    return Preconditions.checkNotNull(
        module.provideLayoutFilename(isTabletProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(
      ApiModule module, Provider<Boolean> isTabletProvider, Provider<Config> configProvider) {
    return new ApiModule_ProvideLayoutFilenameFactory(module, isTabletProvider, configProvider);
  }
}
