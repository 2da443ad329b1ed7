/*
 * Declares a Dagger AndroidInjector subcomponent for ImportDialogFragment. Its abstract Builder
 * takes the dialog fragment to inject.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.imports.selection.ImportDialogFragment;

import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule_ContributeImportDialogFragment {
  public interface ImportDialogFragmentSubcomponent extends AndroidInjector<ImportDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<ImportDialogFragment> {}
  }
}
