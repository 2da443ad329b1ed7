/*
 * Dagger bindings for ViewModel creation: PigmentViewModelFactory is supplied as the
 * ViewModelProvider.Factory, and each IntoMap binding adds a ViewModel to a multibound map whose
 * key is that ViewModel's class.
 */
package com.tornelix.pigment.injection

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.tornelix.pigment.features.imports.ImportViewModel
import com.tornelix.pigment.features.imports.selection.ImportDialogViewModel
import com.tornelix.pigment.viewmodel.PigmentViewModelFactory
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

  @Binds abstract fun bindViewModelFactory(
      pigmentViewModelFactory: PigmentViewModelFactory): ViewModelProvider.Factory

  /**
   * Adds ImportViewModel under the key ImportViewModel::class; Dagger rejects a second binding
   * with the same key at compile time.
   */
  @Binds
  @IntoMap
  @ViewModelKey(ImportViewModel::class)
  abstract fun bindImportViewModel(
      importViewModel: ImportViewModel): ViewModel

  @Binds
  @IntoMap
  @ViewModelKey(ImportDialogViewModel::class)
  abstract fun bindImportDialogViewModel(
      importDialogViewModel: ImportDialogViewModel): ViewModel
}
