/*
 * Supplies a deep link handler by first getting a GoogleApiClient from its provider and then
 * passing it to module.provideFirebaseDeepLinkHandler. Nothing is cached here, so each get() makes
 * a new handler, although the home component passes a memoized client provider, which means all
 * handlers share one client.
 */
package com.tornelix.pigment.features.home;

import com.google.android.gms.common.api.GoogleApiClient;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeComponent_Module_ProvideFirebaseDeepLinkHandlerFactory
    implements Factory<DeepLinkHandler> {
  private final HomeComponent.Module module;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  public HomeComponent_Module_ProvideFirebaseDeepLinkHandlerFactory(
      HomeComponent.Module module, 
      Provider<GoogleApiClient> googleApiClientProvider) {
    assert module != null;
    this.module = module;
    assert googleApiClientProvider != null;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  @Override
  public DeepLinkHandler get() {
    // The client is fetched before the module method runs, so a failure in the client provider
    // stops the call before the handler is built.
    DeepLinkHandler provided =
        module.provideFirebaseDeepLinkHandler(googleApiClientProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * DaggerHomeComponent passes its DoubleCheck-wrapped client provider here.
   */
  public static Factory<DeepLinkHandler> create(
      HomeComponent.Module module, 
      Provider<GoogleApiClient> googleApiClientProvider) {
    return new HomeComponent_Module_ProvideFirebaseDeepLinkHandlerFactory(
        module, googleApiClientProvider);
  }
}
