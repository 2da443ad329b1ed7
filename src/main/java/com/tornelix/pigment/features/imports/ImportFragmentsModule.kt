/*
 * Dagger module that generates injector subcomponents for ImportAdjustFragment and
 * ImportCropFragment; ImportModule installs it beneath ImportActivity's injector.
 */
package com.tornelix.pigment.features.imports

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ImportFragmentsModule {
  @ContributesAndroidInjector
  abstract fun contributeImportAdjustFragment(): ImportAdjustFragment

  @ContributesAndroidInjector
  abstract fun contributeImportCropFragment(): ImportCropFragment
}
