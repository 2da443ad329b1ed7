/*
 * A Dagger Factory that builds a new ResourceResolver on each get() from the Application that the
 * provider gives at that moment; the static create() wraps a provider in such a factory without
 * building anything yet.
 */
package com.tornelix.pigment.util;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceResolver_Factory implements Factory<ResourceResolver> {
  private final Provider<Application> applicationProvider;

  public ResourceResolver_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ResourceResolver get() {
    return new ResourceResolver(applicationProvider.get());
  }

  public static Factory<ResourceResolver> create(Provider<Application> applicationProvider) {
    return new ResourceResolver_Factory(applicationProvider);
  }
}
