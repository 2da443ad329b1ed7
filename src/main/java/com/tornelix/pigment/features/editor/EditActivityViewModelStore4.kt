/*
 * Returns the activity's own viewModelStore on each call, tying the view models it holds to that
 * activity.
 */
package com.tornelix.pigment.features.editor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class EditActivityViewModelStore4(private val activity: ComponentActivity) :
        kotlin.jvm.functions.Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
