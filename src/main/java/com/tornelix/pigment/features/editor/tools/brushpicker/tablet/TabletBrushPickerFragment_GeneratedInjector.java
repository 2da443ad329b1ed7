/*
 * Declares the single method that injects dependencies into a TabletBrushPickerFragment.
 */
package com.tornelix.pigment.features.editor.tools.brushpicker.tablet;

public interface TabletBrushPickerFragment_GeneratedInjector {
  void injectTabletBrushPickerFragment(TabletBrushPickerFragment tabletBrushPickerFragment);
}
