/*
 * Declares the subcomponent and builder through which dagger.android injects a
 * BrushUpsellPurchaseFragment.
 */
package com.tornelix.pigment.features.upsell.brushes;

import dagger.android.AndroidInjector;

public abstract class BrushUpsellFragmentModule_ContributeBrushUpsellPurchaseFragment {
  public interface BrushUpsellPurchaseFragmentSubcomponent extends AndroidInjector<BrushUpsellPurchaseFragment> {
    /**
     * The builder takes the fragment instance as its seed.
     */
    abstract class Builder extends AndroidInjector.Builder<BrushUpsellPurchaseFragment> {}
  }
}
