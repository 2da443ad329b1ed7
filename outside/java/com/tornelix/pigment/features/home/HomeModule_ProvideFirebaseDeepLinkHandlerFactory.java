/*
 * Supplies a DeepLinkHandler that HomeModule.provideFirebaseDeepLinkHandler builds from a
 * GoogleApiClient. It yields the same DeepLinkHandler type as the Facebook handler factory; the
 * two differ only in the module method they call and its input.
 */
package com.tornelix.pigment.features.home;

import com.google.android.gms.common.api.GoogleApiClient;
import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideFirebaseDeepLinkHandlerFactory implements Factory<DeepLinkHandler> {
  private final HomeModule module;

  private final Provider<GoogleApiClient> googleApiClientProvider;

  public HomeModule_ProvideFirebaseDeepLinkHandlerFactory(
      HomeModule module, Provider<GoogleApiClient> googleApiClientProvider) {
    this.module = module;
    this.googleApiClientProvider = googleApiClientProvider;
  }

  @Override
  public DeepLinkHandler get() {
    // The GoogleApiClient is fetched from its provider on each get, before the module call. A null
    // handler fails with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideFirebaseDeepLinkHandler(googleApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkHandler> create(
      HomeModule module, Provider<GoogleApiClient> googleApiClientProvider) {
    return new HomeModule_ProvideFirebaseDeepLinkHandlerFactory(module, googleApiClientProvider);
  }
}
