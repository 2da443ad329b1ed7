/*
 * Supplier that yields the activity's defaultViewModelProviderFactory on every invocation, so view
 * models are built with the standard factory.
 */
package com.tornelix.pigment.features.editor

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class EditActivityViewModelFactory3(private val activity: ComponentActivity) :
        kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
