/*
 * Declares the AndroidInjector subcomponent and its builder used to inject an
 * ImportAdjustFragment.
 */
package com.tornelix.pigment.features.imports;

import dagger.android.AndroidInjector;

public abstract class ImportFragmentsModule_ContributeImportAdjustFragment {
  public interface ImportAdjustFragmentSubcomponent extends AndroidInjector<ImportAdjustFragment> {
    abstract class Builder extends AndroidInjector.Builder<ImportAdjustFragment> {}
  }
}
