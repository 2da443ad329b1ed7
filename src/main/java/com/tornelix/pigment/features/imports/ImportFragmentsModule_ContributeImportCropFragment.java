/*
 * Declares the AndroidInjector subcomponent and builder that inject an ImportCropFragment
 * instance.
 */
package com.tornelix.pigment.features.imports;

import dagger.android.AndroidInjector;

public abstract class ImportFragmentsModule_ContributeImportCropFragment {
  public interface ImportCropFragmentSubcomponent extends AndroidInjector<ImportCropFragment> {
    abstract class Builder extends AndroidInjector.Builder<ImportCropFragment> {}
  }
}
