/*
 * Supplies the GoogleApiClient from module.provideGoogleApiClient and rejects null; caching comes
 * only from the DoubleCheck wrapper DaggerHomeComponent adds.
 */
package com.tornelix.pigment.features.home;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;

public final class HomeComponent_Module_ProvideGoogleApiClientFactory implements Factory<GoogleApiClient> {
  private final HomeComponent.Module module;

  public HomeComponent_Module_ProvideGoogleApiClientFactory(HomeComponent.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoogleApiClient get() {
    // Without that wrapper, each get() would call the module and build another client.
    GoogleApiClient provided = module.provideGoogleApiClient();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<GoogleApiClient> create(HomeComponent.Module module) {
    return new HomeComponent_Module_ProvideGoogleApiClientFactory(module);
  }
}
