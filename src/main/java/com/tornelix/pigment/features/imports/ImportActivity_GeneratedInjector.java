/*
 * Hilt_ImportActivity calls this from onCreate, before super.onCreate, to inject the activity.
 */
package com.tornelix.pigment.features.imports;

public interface ImportActivity_GeneratedInjector {
  void injectImportActivity(ImportActivity importActivity);
}
