/*
 * Builds a BillingClientFactory by passing the current AppExecutors to
 * ApiModule.provideBillingClient on every get() call. Only the module and the executors provider
 * are stored.
 */
package com.tornelix.pigment.data;

import com.tornelix.pigment.data.billing.BillingClientFactory;
import com.tornelix.pigment.util.AppExecutors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideBillingClientFactory implements Factory<BillingClientFactory> {
  private final ApiModule module;

  private final Provider<AppExecutors> executorsProvider;

  public ApiModule_ProvideBillingClientFactory(
      ApiModule module, Provider<AppExecutors> executorsProvider) {
    this.module = module;
    this.executorsProvider = executorsProvider;
  }

  @Override
  public BillingClientFactory get() {
    // If provideBillingClient returns null, this throws a NullPointerException with the message
    // below instead of returning it.
    return Preconditions.checkNotNull(
        module.provideBillingClient(executorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BillingClientFactory> create(
      ApiModule module, Provider<AppExecutors> executorsProvider) {
    return new ApiModule_ProvideBillingClientFactory(module, executorsProvider);
  }
}
