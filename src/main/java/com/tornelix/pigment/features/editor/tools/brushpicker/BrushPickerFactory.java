/*
 * Declares showing a picker for a given Brush.Type and dismissing it.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker;

import com.tornelix.pigment.features.editor.brushes.Brush;

public interface BrushPickerFactory {
  void show(Brush.Type type);

  void dismiss();
}
