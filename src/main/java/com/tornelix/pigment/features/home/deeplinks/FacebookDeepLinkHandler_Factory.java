/*
 * Creates FacebookDeepLinkHandler objects with the no-argument constructor. Because it has no
 * dependencies, every create() call returns one shared factory.
 */
package com.tornelix.pigment.features.home.deeplinks;

import dagger.internal.Factory;

public final class FacebookDeepLinkHandler_Factory implements Factory<FacebookDeepLinkHandler> {
  @Override
  public FacebookDeepLinkHandler get() {
    return new FacebookDeepLinkHandler();
  }

  public static Factory<FacebookDeepLinkHandler> create() {
    return INSTANCE;
  }

  private static final FacebookDeepLinkHandler_Factory INSTANCE =
      new FacebookDeepLinkHandler_Factory();
}
