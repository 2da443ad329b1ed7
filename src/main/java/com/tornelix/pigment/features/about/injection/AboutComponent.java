/*
 * Declares the injection entry point that fills an AboutFragment's dependencies.
 */
package com.tornelix.pigment.features.about.injection;

import com.tornelix.pigment.features.about.AboutFragment;

public interface AboutComponent {
  void inject (AboutFragment fragment);
}
