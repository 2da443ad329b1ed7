/*
 * Supplies the PurchaseManager by calling PurchaseModule's purchaseManager method with four values
 * read from providers: the Application, an AnalyticsManager, SharedPreferences and a SkuProvider.
 * Each get call reads all four providers in that order and calls the module again, so this factory
 * keeps no built instance of its own. The constructor only stores the module and the providers,
 * and it checks them for null only when assertions are enabled.
 */
package com.tornelix.pigment.data;

import android.app.Application;
import android.content.SharedPreferences;

import com.tornelix.pigment.data.purchases.SkuProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseModule_PurchaseManagerFactory implements Factory<PurchaseManager> {
  private final PurchaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Despite its name, this is the Provider that yields SkuProvider instances, not a SkuProvider
   * itself.
   */
  private final Provider<SkuProvider> skuProvider;

  public PurchaseModule_PurchaseManagerFactory(
      PurchaseModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SkuProvider> skuProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert skuProvider != null;
    this.skuProvider = skuProvider;
  }

  @Override
  public PurchaseManager get() {
    // A null PurchaseManager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.purchaseManager(
            applicationProvider.get(),
            analyticsManagerProvider.get(),
            preferencesProvider.get(),
            skuProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurchaseManager> create(
      PurchaseModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SkuProvider> skuProvider) {
    return new PurchaseModule_PurchaseManagerFactory(
        module, applicationProvider, analyticsManagerProvider, preferencesProvider, skuProvider);
  }
}
