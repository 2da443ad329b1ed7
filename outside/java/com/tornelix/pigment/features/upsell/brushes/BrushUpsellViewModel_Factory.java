/*
 * Creates a BrushUpsellViewModel in two phases: constructor injection with a billing manager and
 * an analytics manager, then field injection through a MembersInjector.
 * MembersInjectors.injectMembers applies the injector to the new instance and returns that same
 * instance, so get() yields a fully injected view model.
 */
package com.tornelix.pigment.features.upsell.brushes;

import com.tornelix.pigment.data.AnalyticsManager;
import com.tornelix.pigment.data.billing.BillingManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BrushUpsellViewModel_Factory implements Factory<BrushUpsellViewModel> {
  private final MembersInjector<BrushUpsellViewModel> brushUpsellViewModelMembersInjector;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BrushUpsellViewModel_Factory(
      MembersInjector<BrushUpsellViewModel> brushUpsellViewModelMembersInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.brushUpsellViewModelMembersInjector = brushUpsellViewModelMembersInjector;
    this.billingManagerProvider = billingManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public BrushUpsellViewModel get() {
    // Construction finishes before field injection, so the fields the injector sets are still
    // unset while the constructor runs; each get() makes a new view model.
    return MembersInjectors.injectMembers(
        brushUpsellViewModelMembersInjector,
        new BrushUpsellViewModel(billingManagerProvider.get(), analyticsManagerProvider.get()));
  }

  public static Factory<BrushUpsellViewModel> create(
      MembersInjector<BrushUpsellViewModel> brushUpsellViewModelMembersInjector,
      Provider<BillingManager> billingManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BrushUpsellViewModel_Factory(
        brushUpsellViewModelMembersInjector, billingManagerProvider, analyticsManagerProvider);
  }
}
