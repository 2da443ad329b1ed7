/*
 * Creates BrushUpsellViewModel instances for Hilt's ViewModel factory, passing each one a
 * SubscriptionRepository taken from the injected provider; the SavedStateHandle argument is not
 * passed on.
 */
package com.tornelix.pigment.features.upsell.brushes;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.billing.SubscriptionRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrushUpsellViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<SubscriptionRepository> subscriptionRepo;

  public BrushUpsellViewModel_AssistedFactory(Provider<SubscriptionRepository> subscriptionRepo) {
    this.subscriptionRepo = subscriptionRepo;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // get() runs on every create call, so each new ViewModel receives whatever instance the
    // provider yields at that time.
    return new BrushUpsellViewModel(subscriptionRepo.get());
  }
}
