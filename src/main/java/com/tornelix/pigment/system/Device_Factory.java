/*
 * A Dagger Factory that builds a new Device on each get(), handing it the Application that the
 * provider gives at that moment; create() wraps a provider in such a factory.
 */
package com.tornelix.pigment.system;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Device_Factory implements Factory<Device> {
  private final Provider<Application> applicationProvider;

  public Device_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Device get() {
    return new Device(applicationProvider.get());
  }

  public static Factory<Device> create(Provider<Application> applicationProvider) {
    return new Device_Factory(applicationProvider);
  }
}
