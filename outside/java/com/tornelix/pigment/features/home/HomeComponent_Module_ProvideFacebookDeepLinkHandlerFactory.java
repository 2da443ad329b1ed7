/*
 * Supplies a deep link handler by calling module.provideFacebookDeepLinkHandler on every get(),
 * with no caching, and throws a NullPointerException if the module returns null.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler;

import dagger.internal.Factory;

public final class HomeComponent_Module_ProvideFacebookDeepLinkHandlerFactory implements Factory<DeepLinkHandler> {
  private final HomeComponent.Module module;

  public HomeComponent_Module_ProvideFacebookDeepLinkHandlerFactory(HomeComponent.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeepLinkHandler get() {
    DeepLinkHandler provided = module.provideFacebookDeepLinkHandler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry point used by DaggerHomeComponent; it is the same as calling the constructor.
   */
  public static Factory<DeepLinkHandler> create(HomeComponent.Module module) {
    return new HomeComponent_Module_ProvideFacebookDeepLinkHandlerFactory(module);
  }
}
