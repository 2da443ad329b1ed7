/*
 * Creates a new BannerRepository around a BannerApi taken from the provider on each get call;
 * create is a static shortcut for the constructor.
 */
package com.tornelix.pigment.data.banner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BannerRepository_Factory implements Factory<BannerRepository> {

  private final Provider<BannerApi> apiProvider;

  public BannerRepository_Factory(Provider<BannerApi> apiProvider) {
    // This check runs only when assertions are enabled.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public BannerRepository get() {
    return new BannerRepository(apiProvider.get());
  }

  public static Factory<BannerRepository> create(Provider<BannerApi> apiProvider) {
    return new BannerRepository_Factory(apiProvider);
  }
}
