/*
 * Supplies a GoogleApiClient by calling the module's provider method on every get() and rejecting
 * a null result. The home component wraps this factory in DoubleCheck, so it is called once per
 * component instance.
 */
package com.tornelix.pigment.features.home;

import com.google.android.gms.common.api.GoogleApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeInjection_Module_ProvideGoogleApiClientFactory
    implements Factory<GoogleApiClient> {
  private final HomeInjection.Module module;

  public HomeInjection_Module_ProvideGoogleApiClientFactory(HomeInjection.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public GoogleApiClient get() {
    return Preconditions.checkNotNull(
        module.provideGoogleApiClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static method is the entry point the component uses.
   */
  public static Factory<GoogleApiClient> create(HomeInjection.Module module) {
    return new HomeInjection_Module_ProvideGoogleApiClientFactory(module);
  }
}
