package com.tornelix.pigment.features.library.featured;

/**
 * The fragment's component is cast to this type to inject a FeaturedFragment.
 */
public interface FeaturedFragment_GeneratedInjector {
  void injectFeaturedFragment(FeaturedFragment featuredFragment);
}
