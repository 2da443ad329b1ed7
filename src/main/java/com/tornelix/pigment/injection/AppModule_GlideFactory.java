/*
 * Supplies Glide's RequestManager to Dagger. Each get() reads the Application from
 * applicationProvider and calls AppModule.glide with it, and this class caches nothing between
 * calls.
 */
package com.tornelix.pigment.injection;

import android.app.Application;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GlideFactory implements Factory<RequestManager> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_GlideFactory(AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public RequestManager get() {
    // A null result from module.glide fails here with a NullPointerException carrying this message
    // rather than reaching injected fields.
    return Preconditions.checkNotNull(
        module.glide(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RequestManager> create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_GlideFactory(module, applicationProvider);
  }
}
