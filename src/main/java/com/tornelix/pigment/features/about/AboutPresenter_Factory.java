/*
 * Builds an AboutPresenter by passing it the ResourceResolver from the stored provider.
 */
package com.tornelix.pigment.features.about;

import com.tornelix.pigment.util.ResourceResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class AboutPresenter_Factory implements Factory<AboutPresenter> {
  private final Provider<ResourceResolver> resProvider;

  public AboutPresenter_Factory(Provider<ResourceResolver> resProvider) {
    this.resProvider = resProvider;
  }

  /**
   * Creates a new presenter on every call and reads the resolver provider again each time.
   */
  @Override
  public AboutPresenter get() {
    return new AboutPresenter(resProvider.get());
  }

  public static Factory<AboutPresenter> create(Provider<ResourceResolver> resProvider) {
    return new AboutPresenter_Factory(resProvider);
  }
}
