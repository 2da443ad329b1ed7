/*
 * Lets the Hilt fragment component inject dependencies into an AboutPigmentFragment.
 */
package com.tornelix.pigment.features.about;

public interface AboutPigmentFragment_GeneratedInjector {
  void injectAboutPigmentFragment(AboutPigmentFragment aboutPigmentFragment);
}
