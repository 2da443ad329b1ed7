/*
 * Declares the single method that injects dependencies into a PalettePickerFragment.
 */
package com.tornelix.pigment.features.editor.tools.palettes;

public interface PalettePickerFragment_GeneratedInjector {
  void injectPalettePickerFragment(PalettePickerFragment palettePickerFragment);
}
