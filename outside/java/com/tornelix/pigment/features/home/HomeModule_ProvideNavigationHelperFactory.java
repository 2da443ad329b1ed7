/*
 * Supplies a NavigationHelper that HomeModule.provideNavigationHelper builds from a
 * FragmentActivity.
 */
package com.tornelix.pigment.features.home;

import android.support.v4.app.FragmentActivity;

import com.tornelix.pigment.system.NavigationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvideNavigationHelperFactory implements Factory<NavigationHelper> {
  private final HomeModule module;

  /**
   * Typed as FragmentActivity rather than HomeActivity, so the value comes from whatever binding
   * for FragmentActivity the graph holds.
   */
  private final Provider<FragmentActivity> activityProvider;

  public HomeModule_ProvideNavigationHelperFactory(
      HomeModule module, Provider<FragmentActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public NavigationHelper get() {
    // Each get fetches the activity again and calls the module again. A null helper throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideNavigationHelper(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigationHelper> create(
      HomeModule module, Provider<FragmentActivity> activityProvider) {
    return new HomeModule_ProvideNavigationHelperFactory(module, activityProvider);
  }
}
