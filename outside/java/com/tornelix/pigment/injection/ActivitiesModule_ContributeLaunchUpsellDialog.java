/*
 * Declares the Dagger AndroidInjector subcomponent for LaunchUpsellDialog, whose abstract Builder
 * lets dagger.android build the injector that fills the dialog's fields.
 */
package com.tornelix.pigment.injection;

import com.tornelix.pigment.features.upsell.launch.LaunchUpsellDialog;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_ContributeLaunchUpsellDialog {

    public interface LaunchUpsellDialogSubcomponent extends AndroidInjector<LaunchUpsellDialog> {
        abstract class Builder extends AndroidInjector.Builder<LaunchUpsellDialog> {
        }
    }
}
