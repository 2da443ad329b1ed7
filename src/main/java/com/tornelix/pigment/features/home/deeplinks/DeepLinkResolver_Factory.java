/*
 * Creates a DeepLinkResolver from two providers of the same DeepLinkHandler type, resolving both
 * on every get call.
 */
package com.tornelix.pigment.features.home.deeplinks;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkResolver_Factory implements Factory<DeepLinkResolver> {
  private final Provider<DeepLinkHandler> facebookDeepLinkHandlerProvider;

  private final Provider<DeepLinkHandler> firebaseDeepLinkHandlerProvider;

  public DeepLinkResolver_Factory(
      Provider<DeepLinkHandler> facebookDeepLinkHandlerProvider,
      Provider<DeepLinkHandler> firebaseDeepLinkHandlerProvider) {
    this.facebookDeepLinkHandlerProvider = facebookDeepLinkHandlerProvider;
    this.firebaseDeepLinkHandlerProvider = firebaseDeepLinkHandlerProvider;
  }

  /**
   * Both providers have the same type, so the compiler cannot detect a swap. The constructor's
   * parameter order and this call's argument order must stay aligned with the resolver's
   * constructor.
   */
  @Override
  public DeepLinkResolver get() {
    return new DeepLinkResolver(
        facebookDeepLinkHandlerProvider.get(), firebaseDeepLinkHandlerProvider.get());
  }

  public static Factory<DeepLinkResolver> create(
      Provider<DeepLinkHandler> facebookDeepLinkHandlerProvider,
      Provider<DeepLinkHandler> firebaseDeepLinkHandlerProvider) {
    return new DeepLinkResolver_Factory(
        facebookDeepLinkHandlerProvider, firebaseDeepLinkHandlerProvider);
  }
}
