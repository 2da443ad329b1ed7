/*
 * Builds a PremiumUpsellViewModel from an injected SkuProvider provider each time the ViewModel
 * machinery asks.
 */
package com.tornelix.pigment.features.upsell.premium;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.billing.SkuProvider;

import javax.inject.Provider;

public final class PremiumUpsellViewModel_AssistedFactory
    implements ViewModelAssistedFactory {
  public final Provider<SkuProvider> skuProvider;

  public PremiumUpsellViewModel_AssistedFactory(Provider<SkuProvider> skuProvider) {
    this.skuProvider = skuProvider;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // skuProvider.get() runs once per create, so whether ViewModels share a SkuProvider depends on
    // the provider's scope.
    return new PremiumUpsellViewModel(
        skuProvider.get()
    );
  }
}
