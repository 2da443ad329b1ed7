/*
 * Supplies the Firebase deep-link handler by asking the injected provider for a GoogleApiClient
 * and passing it to the module's provider method on every get(), rejecting a null result. No
 * handler is cached here, but the client is shared when the given provider is memoized, as it is
 * in the home component.
 */
package com.tornelix.pigment.features.home;

import com.google.android.gms.common.api.GoogleApiClient;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeInjection_Module_ProvideFirebaseDeepLinkHandlerFactory
    implements Factory<DeepLinkHandler> {
  private final HomeInjection.Module module;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  /**
   * Both arguments are stored as given; the asserts run only when assertions are enabled, so a
   * null provider would otherwise fail later, on get().
   */
  public HomeInjection_Module_ProvideFirebaseDeepLinkHandlerFactory(
      HomeInjection.Module module, Provider<GoogleApiClient> googleApiClientProvider) {
    assert module != null;
    this.module = module;
    assert googleApiClientProvider != null;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  @Override
  public DeepLinkHandler get() {
    // The client provider is queried on each call. With the DoubleCheck provider from the home
    // component, every handler built here receives the same client instance.
    return Preconditions.checkNotNull(
        module.provideFirebaseDeepLinkHandler(googleApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkHandler> create(
      HomeInjection.Module module, Provider<GoogleApiClient> googleApiClientProvider) {
    return new HomeInjection_Module_ProvideFirebaseDeepLinkHandlerFactory(
        module, googleApiClientProvider);
  }
}
