/*
 * Hilt_ImportCropFragment calls this once, when the first attach creates its context wrapper.
 */
package com.tornelix.pigment.features.imports;

public interface ImportCropFragment_GeneratedInjector {
  void injectImportCropFragment(ImportCropFragment importCropFragment);
}
