/*
 * Declares a Dagger AndroidInjector subcomponent for FeaturedFragment. Its abstract Builder takes
 * the fragment to inject.
 */
package com.tornelix.pigment.features.home;

import com.tornelix.pigment.features.home.featured.FeaturedFragment;

import dagger.android.AndroidInjector;

public abstract class HomeFragmentModule_ContributeFeaturedFragment {
  public interface FeaturedFragmentSubcomponent extends AndroidInjector<FeaturedFragment> {
    abstract class Builder extends AndroidInjector.Builder<FeaturedFragment> {}
  }
}
