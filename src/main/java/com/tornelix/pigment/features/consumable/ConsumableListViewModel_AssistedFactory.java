/*
 * Builds a ConsumableListViewModel from seven injected providers when create is called. The
 * providers are stored as given, and none is resolved until create runs. Each call therefore asks
 * every provider again, so each new ViewModel gets whatever instances the providers hand out at
 * that moment.
 */
package com.tornelix.pigment.features.consumable;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.tornelix.pigment.ads.AdUnits;
import com.tornelix.pigment.analytics.Analytics;
import com.tornelix.pigment.backend.coins.CoinRepository;
import com.tornelix.pigment.billing.BillingManager;
import com.tornelix.pigment.config.Config;
import com.tornelix.pigment.core.system.NetworkStateProvider;
import com.tornelix.pigment.features.consumable.interactors.GetConsumablesInteractor;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConsumableListViewModel_AssistedFactory implements ViewModelAssistedFactory {
  // Providers are held rather than instances, so nothing in the dependency graph is built when the
  // factory itself is constructed.
  public final Provider<GetConsumablesInteractor> getConsumablesInteractor;

  public final Provider<BillingManager> billingManager;

  public final Provider<Config> config;

  public final Provider<CoinRepository> coinRepo;

  public final Provider<Analytics> analytics;

  public final Provider<NetworkStateProvider> networkStateProvider;

  public final Provider<AdUnits> adUnits;

  public ConsumableListViewModel_AssistedFactory(
      Provider<GetConsumablesInteractor> getConsumablesInteractor,
      Provider<BillingManager> billingManager, Provider<Config> config,
      Provider<CoinRepository> coinRepo, Provider<Analytics> analytics,
      Provider<NetworkStateProvider> networkStateProvider, Provider<AdUnits> adUnits) {
    this.getConsumablesInteractor = getConsumablesInteractor;
    this.billingManager = billingManager;
    this.config = config;
    this.coinRepo = coinRepo;
    this.analytics = analytics;
    this.networkStateProvider = networkStateProvider;
    this.adUnits = adUnits;
  }

  @Override
  public ViewModel create(SavedStateHandle handle) {
    // Arguments follow the ConsumableListViewModel constructor's parameter order, and any change
    // to that signature must be mirrored here.
    return new ConsumableListViewModel(getConsumablesInteractor.get(), billingManager.get(), config.get(), coinRepo.get(), analytics.get(), networkStateProvider.get(), adUnits.get());
  }
}
