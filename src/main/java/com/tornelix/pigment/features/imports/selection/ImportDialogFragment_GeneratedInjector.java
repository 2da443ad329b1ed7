/*
 * Declares the injection method that Hilt_ImportDialogFragment calls after casting its component.
 */
package com.tornelix.pigment.features.imports.selection;

public interface ImportDialogFragment_GeneratedInjector {
  void injectImportDialogFragment(ImportDialogFragment importDialogFragment);
}
