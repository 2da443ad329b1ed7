/*
 * Declares the Dagger AndroidInjector subcomponent for ImportActivity, whose abstract Builder lets
 * dagger.android build the injector for that activity's fields.
 */
package com.tornelix.pigment.injection;

import com.tornelix.pigment.features.imports.ImportActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_ContributeImportActivity {

    public interface ImportActivitySubcomponent extends AndroidInjector<ImportActivity> {
        abstract class Builder extends AndroidInjector.Builder<ImportActivity> {
        }
    }
}
