/*
 * Produces the ViewModelProvider.Factory for the premium upsell screen. It passes a map from
 * ViewModel class to ViewModel provider into PremiumUpsellModule.provideViewModelFactory. The map
 * is fetched from its provider on every get, and a null factory from the module is rejected with
 * NullPointerException.
 */
package com.tornelix.pigment.features.upsell.premium;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class PremiumUpsellModule_ProvideViewModelFactoryFactory
    implements Factory<ViewModelProvider.Factory> {
  private final PremiumUpsellModule module;

  /**
   * Keys are ViewModel subclasses and each value is a Provider for that view model, so the view
   * model is only built or fetched when its provider's get is called.
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public PremiumUpsellModule_ProvideViewModelFactoryFactory(
      PremiumUpsellModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.module = module;
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(creatorsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor, typed as Factory.
   */
  public static Factory<ViewModelProvider.Factory> create(
      PremiumUpsellModule module,
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new PremiumUpsellModule_ProvideViewModelFactoryFactory(module, creatorsProvider);
  }
}
