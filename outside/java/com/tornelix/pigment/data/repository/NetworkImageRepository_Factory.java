/*
 * Builds a new NetworkImageRepository on each get() from an OkHttpClient and a cache directory
 * File. Each of these is fetched from its Provider at call time rather than when the factory is
 * made.
 */
package com.tornelix.pigment.data.repository;

import dagger.internal.Factory;

import java.io.File;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkImageRepository_Factory implements Factory<NetworkImageRepository> {
  private final Provider<OkHttpClient> httpClientProvider;
  /**
   * This is a bare File Provider, so the binding that supplies it decides which directory is used.
   */
  private final Provider<File> cacheDirProvider;

  public NetworkImageRepository_Factory(Provider<OkHttpClient> httpClientProvider,
      Provider<File> cacheDirProvider) {
    this.httpClientProvider = httpClientProvider;
    this.cacheDirProvider = cacheDirProvider;
  }

  @Override
  public NetworkImageRepository get() {
    return new NetworkImageRepository(httpClientProvider.get(), cacheDirProvider.get());
  }

  public static Factory<NetworkImageRepository> create(Provider<OkHttpClient> httpClientProvider,
      Provider<File> cacheDirProvider) {
    return new NetworkImageRepository_Factory(httpClientProvider, cacheDirProvider);
  }
}
