/*
 * Supplies an OnboardingNavigator straight from EditModule.provideOnboardingNavigator, which takes
 * no arguments, so this factory needs only the module.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.features.editor.onboarding.OnboardingNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditModule_ProvideOnboardingNavigatorFactory implements Factory<OnboardingNavigator> {
  private final EditModule module;

  public EditModule_ProvideOnboardingNavigatorFactory(EditModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every get and turns a null result into a NullPointerException.
   */
  @Override
  public OnboardingNavigator get() {
    return Preconditions.checkNotNull(
        module.provideOnboardingNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingNavigator> create(EditModule module) {
    return new EditModule_ProvideOnboardingNavigatorFactory(module);
  }
}
