/*
 * Hilt_ImportAdjustFragment calls this once, when the first attach creates its context wrapper.
 */
package com.tornelix.pigment.features.imports;

public interface ImportAdjustFragment_GeneratedInjector {
  void injectImportAdjustFragment(ImportAdjustFragment importAdjustFragment);
}
