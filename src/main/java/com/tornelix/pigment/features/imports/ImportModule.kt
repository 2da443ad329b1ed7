/*
 * Generates ImportActivity's Android injector subcomponent and includes ImportFragmentsModule in
 * it, so the fragment injectors become its children.
 */
package com.tornelix.pigment.features.imports

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ImportModule {
  @ContributesAndroidInjector(modules = [(ImportFragmentsModule::class)])
  abstract fun contributeImportActivity(): ImportActivity
}
