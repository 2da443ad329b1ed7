/*
 * Builds a HomeNavigator on demand from three providers: an activity, an import repository and a
 * config. The constructor and the static create method only store the providers. Nothing is
 * resolved until get runs, and get then passes the three results to the HomeNavigator constructor
 * in that fixed order.
 */
package com.tornelix.pigment.features.home;

import android.support.v4.app.FragmentActivity;

import com.tornelix.pigment.data.config.Config;
import com.tornelix.pigment.data.imports.ImportRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeNavigator_Factory implements Factory<HomeNavigator> {
  private final Provider<FragmentActivity> homeActivityProvider;

  private final Provider<ImportRepository> importRepositoryProvider;

  private final Provider<Config> configProvider;

  public HomeNavigator_Factory(
      Provider<FragmentActivity> homeActivityProvider,
      Provider<ImportRepository> importRepositoryProvider,
      Provider<Config> configProvider) {
    this.homeActivityProvider = homeActivityProvider;
    this.importRepositoryProvider = importRepositoryProvider;
    this.configProvider = configProvider;
  }

  /**
   * Each call asks all three providers again, so no HomeNavigator is kept here between calls.
   */
  @Override
  public HomeNavigator get() {
    return new HomeNavigator(
        homeActivityProvider.get(), importRepositoryProvider.get(), configProvider.get());
  }

  public static Factory<HomeNavigator> create(
      Provider<FragmentActivity> homeActivityProvider,
      Provider<ImportRepository> importRepositoryProvider,
      Provider<Config> configProvider) {
    return new HomeNavigator_Factory(homeActivityProvider, importRepositoryProvider, configProvider);
  }
}
