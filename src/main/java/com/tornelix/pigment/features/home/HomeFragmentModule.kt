/*
 * Dagger module that generates an Android injector subcomponent for ImportDialogFragment, so the
 * fragment can receive injected members.
 */
package com.tornelix.pigment.features.home

import com.tornelix.pigment.features.imports.selection.ImportDialogFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class HomeFragmentModule {
  @ContributesAndroidInjector abstract fun contributeImportDialogFragment(): ImportDialogFragment
}
