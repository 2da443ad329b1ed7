/*
 * Declares a Dagger Android injector subcomponent, with its builder, for LaunchUpsellDialog; it
 * has no logic of its own.
 */
package com.tornelix.pigment.features.upsell.launch;

import dagger.android.AndroidInjector;

public abstract class LaunchUpsellModule_ContributeLaunchUpsellDialog {
  public interface LaunchUpsellDialogSubcomponent extends AndroidInjector<LaunchUpsellDialog> {
    abstract class Builder extends AndroidInjector.Builder<LaunchUpsellDialog> {}
  }
}
