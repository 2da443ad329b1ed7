/*
 * Declares the Dagger AndroidInjector subcomponent for ExportActivity, whose abstract Builder lets
 * dagger.android build the injector for that activity's fields.
 */
package com.tornelix.pigment.injection;

import com.tornelix.pigment.features.export.ExportActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_ContributeExportActivity {

    public interface ExportActivitySubcomponent extends AndroidInjector<ExportActivity> {
        abstract class Builder extends AndroidInjector.Builder<ExportActivity> {
        }
    }
}
