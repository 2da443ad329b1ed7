/*
 * Lets the Hilt fragment component inject dependencies into an AboutFragment.
 */
package com.tornelix.pigment.features.about;

public interface AboutFragment_GeneratedInjector {
  void injectAboutFragment(AboutFragment aboutFragment);
}
