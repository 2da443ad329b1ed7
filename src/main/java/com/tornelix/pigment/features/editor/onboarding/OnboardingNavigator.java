/*
 * Contract for showing a list of onboarding pages, taken from the four-value Page enum, with or
 * without animation.
 */
package com.tornelix.pigment.features.editor.onboarding;

import java.util.List;

public interface OnboardingNavigator {
  void showOnboarding(List<? extends Page> pages, boolean animate);

  enum Page {
    FILL, TRANSFORM, GRADIENT, BRUSH
  }
}
