/*
 * Declares the injection call Hilt_BrushUpsellDialog makes on its component during onCreate.
 */
package com.tornelix.pigment.features.upsell.brushes;

public interface BrushUpsellDialog_GeneratedInjector {
  void injectBrushUpsellDialog(BrushUpsellDialog brushUpsellDialog);
}
