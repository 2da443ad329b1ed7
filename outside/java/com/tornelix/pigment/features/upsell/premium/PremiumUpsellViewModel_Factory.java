/*
 * Creates a PremiumUpsellViewModel by passing a billing manager and a SKU provider to its
 * constructor, then runs a members injector over the new object. Construction must finish before
 * injection, because the injector works on an existing instance. Each get builds a new view model.
 */
package com.tornelix.pigment.features.upsell.premium;

import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.purchases.SkuProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PremiumUpsellViewModel_Factory implements Factory<PremiumUpsellViewModel> {
  private final MembersInjector<PremiumUpsellViewModel> premiumUpsellViewModelMembersInjector;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SkuProvider> skuProvider;

  public PremiumUpsellViewModel_Factory(
      MembersInjector<PremiumUpsellViewModel> premiumUpsellViewModelMembersInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<SkuProvider> skuProvider) {
    this.premiumUpsellViewModelMembersInjector = premiumUpsellViewModelMembersInjector;
    this.billingManagerProvider = billingManagerProvider;
    this.skuProvider = skuProvider;
  }

  @Override
  public PremiumUpsellViewModel get() {
    // MembersInjectors.injectMembers runs the injector on the instance and returns that same
    // instance, so the caller receives the view model after its fields are set. Both constructor
    // arguments are fetched from their providers again on every call.
    return MembersInjectors.injectMembers(
        premiumUpsellViewModelMembersInjector,
        new PremiumUpsellViewModel(billingManagerProvider.get(), skuProvider.get()));
  }

  public static Factory<PremiumUpsellViewModel> create(
      MembersInjector<PremiumUpsellViewModel> premiumUpsellViewModelMembersInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<SkuProvider> skuProvider) {
    return new PremiumUpsellViewModel_Factory(
        premiumUpsellViewModelMembersInjector, billingManagerProvider, skuProvider);
  }
}
