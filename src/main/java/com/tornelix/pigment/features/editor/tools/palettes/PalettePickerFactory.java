/*
 * Declares showing a palette picker and dismissing it, without arguments.
 */
package com.tornelix.pigment.features.editor.tools.palettes;

public interface PalettePickerFactory {

  void show();

  void dismiss();
}
