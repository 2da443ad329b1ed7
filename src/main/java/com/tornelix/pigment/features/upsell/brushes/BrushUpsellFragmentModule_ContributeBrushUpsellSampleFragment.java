/*
 * Declares the AndroidInjector subcomponent and builder that dagger.android uses to inject a
 * BrushUpsellSampleFragment.
 */
package com.tornelix.pigment.features.upsell.brushes;

import dagger.android.AndroidInjector;

public abstract class BrushUpsellFragmentModule_ContributeBrushUpsellSampleFragment {
  public interface BrushUpsellSampleFragmentSubcomponent extends AndroidInjector<BrushUpsellSampleFragment> {
    abstract class Builder extends AndroidInjector.Builder<BrushUpsellSampleFragment> {}
  }
}
