/*
 * Declares a subcomponent type and its abstract builder, which inject an ImportActivity through
 * dagger.android's AndroidInjector.
 */
package com.tornelix.pigment.features.imports;

import dagger.android.AndroidInjector;

public abstract class ImportModule_ContributeImportActivity {
  public interface ImportActivitySubcomponent extends AndroidInjector<ImportActivity> {
    abstract class Builder extends AndroidInjector.Builder<ImportActivity> {
    }
  }
}
