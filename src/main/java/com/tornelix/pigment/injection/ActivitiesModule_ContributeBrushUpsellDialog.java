/*
 * Declares the Dagger AndroidInjector subcomponent for BrushUpsellDialog, whose abstract Builder
 * lets dagger.android build the injector that fills the dialog's fields.
 */
package com.tornelix.pigment.injection;

import com.tornelix.pigment.features.upsell.brushes.BrushUpsellDialog;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_ContributeBrushUpsellDialog {

    public interface BrushUpsellDialogSubcomponent extends AndroidInjector<BrushUpsellDialog> {
        abstract class Builder extends AndroidInjector.Builder<BrushUpsellDialog> {
        }
    }
}
