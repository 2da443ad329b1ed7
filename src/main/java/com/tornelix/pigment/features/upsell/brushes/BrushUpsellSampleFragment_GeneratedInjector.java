/*
 * Declares the injection call Hilt_BrushUpsellSampleFragment makes once, on its first attach.
 */
package com.tornelix.pigment.features.upsell.brushes;

public interface BrushUpsellSampleFragment_GeneratedInjector {
  void injectBrushUpsellSampleFragment(BrushUpsellSampleFragment brushUpsellSampleFragment);
}
