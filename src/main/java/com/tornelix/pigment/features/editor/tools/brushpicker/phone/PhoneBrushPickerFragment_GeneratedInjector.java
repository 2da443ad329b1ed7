/*
 * Declares the single method that injects dependencies into a PhoneBrushPickerFragment.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.phone;

public interface PhoneBrushPickerFragment_GeneratedInjector {
  void injectPhoneBrushPickerFragment(PhoneBrushPickerFragment phoneBrushPickerFragment);
}
