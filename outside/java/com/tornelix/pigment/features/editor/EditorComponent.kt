/*
 * Dagger component that injects EditActivity using EditorModule and AppComponent.
 */
package com.tornelix.pigment.features.editor

import com.tornelix.pigment.injection.AppComponent
import dagger.Component

@Component(
    dependencies = arrayOf(AppComponent::class),
    modules = arrayOf(EditorModule::class))
interface EditorComponent {

    fun inject(activity: EditActivity)

}
