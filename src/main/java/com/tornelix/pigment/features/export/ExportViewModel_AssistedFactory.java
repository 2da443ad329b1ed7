/*
 * Builds an ExportViewModel from two held providers, one for Analytics and one for
 * SubscriptionRepository. Each create call takes a value from both providers and passes them to
 * the constructor. The SavedStateHandle argument is not used.
 */
package com.tornelix.pigment.features.export;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.analytics.Analytics;
import com.tornelix.pigment.billing.SubscriptionRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ExportViewModel_AssistedFactory implements ViewModelAssistedFactory {
  public final Provider<Analytics> analytics;

  public final Provider<SubscriptionRepository> subscriptionRepository;

  public ExportViewModel_AssistedFactory(Provider<Analytics> analytics,
      Provider<SubscriptionRepository> subscriptionRepository) {
    this.analytics = analytics;
    this.subscriptionRepository = subscriptionRepository;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // The providers are resolved here on each call, not when the factory is constructed.
    return new ExportViewModel(analytics.get(), subscriptionRepository.get());
  }
}
