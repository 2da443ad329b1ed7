/*
 * A Dagger Factory that builds a PigmentViewModelFactory from a map keyed by ViewModel class,
 * where each value is a Provider of that view model. Each get() reads the map from
 * creatorsProvider again and builds a new factory around it. The static create() only wraps the
 * provider and builds nothing until get() is called.
 */
package com.tornelix.pigment.viewmodel;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class PigmentViewModelFactory_Factory implements Factory<PigmentViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public PigmentViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public PigmentViewModelFactory get() {
    return new PigmentViewModelFactory(creatorsProvider.get());
  }

  public static Factory<PigmentViewModelFactory> create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new PigmentViewModelFactory_Factory(creatorsProvider);
  }
}
