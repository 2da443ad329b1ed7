/*
 * Declares the single method that injects dependencies into a PhoneBrushListFragment.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.phone;

public interface PhoneBrushListFragment_GeneratedInjector {
  void injectPhoneBrushListFragment(PhoneBrushListFragment phoneBrushListFragment);
}
