/*
 * Turns the HomeActivity into a FragmentActivity binding by passing it through
 * HomeModule.provideActivity. Code that asks for a FragmentActivity receives whatever the module
 * returns.
 */
package com.tornelix.pigment.features.home;

import android.support.v4.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideActivityFactory implements Factory<FragmentActivity> {
  private final HomeModule module;

  private final Provider<HomeActivity> activityProvider;

  public HomeModule_ProvideActivityFactory(
      HomeModule module, Provider<HomeActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public FragmentActivity get() {
    // Each get fetches the activity again and calls the module again. A null return throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideActivity(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FragmentActivity> create(
      HomeModule module, Provider<HomeActivity> activityProvider) {
    return new HomeModule_ProvideActivityFactory(module, activityProvider);
  }
}
