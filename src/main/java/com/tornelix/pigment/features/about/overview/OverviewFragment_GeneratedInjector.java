/*
 * Lets the Hilt fragment component inject dependencies into an OverviewFragment.
 */
package com.tornelix.pigment.features.about.overview;

public interface OverviewFragment_GeneratedInjector {
  void injectOverviewFragment(OverviewFragment overviewFragment);
}
