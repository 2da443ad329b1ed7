/*
 * Produces a new PalettePickerViewModel on every get call. get reads the palette repository,
 * billing manager and subscription repository from their providers and passes them to the
 * constructor in that order. It then runs the members injector on the result before handing it
 * back. The providers and the injector are fixed at construction, and create is a static
 * equivalent of the constructor.
 */
package com.tornelix.pigment.features.editor.tools.palettes;

import com.tornelix.pigment.data.PaletteRepository;
import com.tornelix.pigment.data.billing.BillingManager;
import com.tornelix.pigment.data.repository.SubscriptionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PalettePickerViewModel_Factory implements Factory<PalettePickerViewModel> {
  /**
   * Applied only after the constructor returns, so any fields it sets are absent during
   * construction.
   */
  private final MembersInjector<PalettePickerViewModel> palettePickerViewModelMembersInjector;

  private final Provider<PaletteRepository> paletteRepoProvider;

  private final Provider<BillingManager> billingManagerProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  public PalettePickerViewModel_Factory(
      MembersInjector<PalettePickerViewModel> palettePickerViewModelMembersInjector,
      Provider<PaletteRepository> paletteRepoProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    this.palettePickerViewModelMembersInjector = palettePickerViewModelMembersInjector;
    this.paletteRepoProvider = paletteRepoProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
  }

  @Override
  public PalettePickerViewModel get() {
    // MembersInjectors.injectMembers returns the instance it injected, so construction and field
    // injection fit in one expression.
    return MembersInjectors.injectMembers(
        palettePickerViewModelMembersInjector,
        new PalettePickerViewModel(
            paletteRepoProvider.get(),
            billingManagerProvider.get(),
            subscriptionRepositoryProvider.get()));
  }

  public static Factory<PalettePickerViewModel> create(
      MembersInjector<PalettePickerViewModel> palettePickerViewModelMembersInjector,
      Provider<PaletteRepository> paletteRepoProvider,
      Provider<BillingManager> billingManagerProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider) {
    return new PalettePickerViewModel_Factory(
        palettePickerViewModelMembersInjector,
        paletteRepoProvider,
        billingManagerProvider,
        subscriptionRepositoryProvider);
  }
}
