/*
 * Produces an AnalyticsManager from DataModule.analyticsManager, given the Application and a
 * SkuProvider. The field named skuProvider is a Provider of SkuProvider, so its get() yields the
 * SkuProvider object itself, not a SKU. Every get() goes through the module again.
 */
package com.tornelix.pigment.data;

import android.app.Application;

import com.tornelix.pigment.data.purchases.SkuProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_AnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final DataModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SkuProvider> skuProvider;

  public DataModule_AnalyticsManagerFactory(
      DataModule module, Provider<Application> applicationProvider, Provider<SkuProvider> skuProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.skuProvider = skuProvider;
  }

  @Override
  public AnalyticsManager get() {
    // A null manager from the module throws a NullPointerException with the message below instead
    // of reaching the caller.
    return Preconditions.checkNotNull(
        module.analyticsManager(applicationProvider.get(), skuProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsManager> create(
      DataModule module, Provider<Application> applicationProvider, Provider<SkuProvider> skuProvider) {
    return new DataModule_AnalyticsManagerFactory(module, applicationProvider, skuProvider);
  }
}
