/*
 * Builds OnboardingManager instances for Dagger from a navigator, shared preferences and a tablet
 * flag supplied by three providers. The providers are stored once, and each get() reads all three
 * again and constructs a new manager, so any reuse of instances is up to the providers.
 */
package com.tornelix.pigment.features.editor.onboarding;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingManager_Factory implements Factory<OnboardingManager> {
  private final Provider<OnboardingNavigator> navigatorProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private final Provider<Boolean> isTabletProvider;

  public OnboardingManager_Factory(
      Provider<OnboardingNavigator> navigatorProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Boolean> isTabletProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled;
    // otherwise a null provider fails later, inside get().
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
    assert isTabletProvider != null;
    this.isTabletProvider = isTabletProvider;
  }

  @Override
  public OnboardingManager get() {
    return new OnboardingManager(
        navigatorProvider.get(), prefsProvider.get(), isTabletProvider.get());
  }

  public static Factory<OnboardingManager> create(
      Provider<OnboardingNavigator> navigatorProvider,
      Provider<SharedPreferences> prefsProvider,
      Provider<Boolean> isTabletProvider) {
    return new OnboardingManager_Factory(navigatorProvider, prefsProvider, isTabletProvider);
  }
}
