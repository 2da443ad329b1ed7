/*
 * Declares the Dagger AndroidInjector subcomponent for EditActivity, whose abstract Builder lets
 * dagger.android build the injector for that activity's fields.
 */
package com.tornelix.pigment.injection;

import com.tornelix.pigment.features.editor.EditActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_ContributeEditActivity {

    public interface EditActivitySubcomponent extends AndroidInjector<EditActivity> {
        abstract class Builder extends AndroidInjector.Builder<EditActivity> {
        }
    }
}
