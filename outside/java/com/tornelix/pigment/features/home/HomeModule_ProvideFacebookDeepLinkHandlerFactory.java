/*
 * Supplies a DeepLinkHandler from HomeModule.provideFacebookDeepLinkHandler. That method takes no
 * arguments, so the factory needs only the module.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideFacebookDeepLinkHandlerFactory implements Factory<DeepLinkHandler> {
  private final HomeModule module;

  public HomeModule_ProvideFacebookDeepLinkHandlerFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkHandler get() {
    // Calls the module on every get. A null handler raises a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        module.provideFacebookDeepLinkHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkHandler> create(HomeModule module) {
    return new HomeModule_ProvideFacebookDeepLinkHandlerFactory(module);
  }
}
