/*
 * Supplies the Facebook deep-link handler by calling the module's provider method on every get(),
 * with no caching, and turns a null result into a NullPointerException. The component stores the
 * factory directly, so every request yields a fresh handler.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.home.deeplinks.DeepLinkHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeInjection_Module_ProvideFacebookDeepLinkHandlerFactory
    implements Factory<DeepLinkHandler> {
  private final HomeInjection.Module module;

  /**
   * The assert runs only when assertions are enabled, so a null module would otherwise surface on
   * the first get().
   */
  public HomeInjection_Module_ProvideFacebookDeepLinkHandlerFactory(HomeInjection.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeepLinkHandler get() {
    return Preconditions.checkNotNull(
        module.provideFacebookDeepLinkHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeepLinkHandler> create(HomeInjection.Module module) {
    return new HomeInjection_Module_ProvideFacebookDeepLinkHandlerFactory(module);
  }
}
