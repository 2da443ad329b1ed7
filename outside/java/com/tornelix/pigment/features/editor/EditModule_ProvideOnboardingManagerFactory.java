/*
 * Supplies an OnboardingManager built by EditModule.provideOnboardingManager from a Boolean flag,
 * an OnboardingNavigator and SharedPreferences, each taken from its own provider when get runs.
 */
package com.tornelix.pigment.features.editor;

import android.content.SharedPreferences;

import com.tornelix.pigment.features.editor.onboarding.OnboardingManager;
import com.tornelix.pigment.features.editor.onboarding.OnboardingNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The navigator arrives through a Provider, so it is not asked for until a manager is requested.
 */
public final class EditModule_ProvideOnboardingManagerFactory implements Factory<OnboardingManager> {
  private final EditModule module;
  private final Provider<Boolean> isTabletProvider;
  private final Provider<OnboardingNavigator> navigatorProvider;
  private final Provider<SharedPreferences> prefsProvider;

  public EditModule_ProvideOnboardingManagerFactory(
      EditModule module,
      Provider<Boolean> isTabletProvider,
      Provider<OnboardingNavigator> navigatorProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.isTabletProvider = isTabletProvider;
    this.navigatorProvider = navigatorProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Nothing is cached here: each call reads the flag, the navigator and the preferences again, in
   * that order, and calls the module once. A null manager is rejected with a NullPointerException.
   */
  @Override
  public OnboardingManager get() {
    return Preconditions.checkNotNull(
        module.provideOnboardingManager(isTabletProvider.get(), navigatorProvider.get(), prefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingManager> create(
      EditModule module,
      Provider<Boolean> isTabletProvider,
      Provider<OnboardingNavigator> navigatorProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new EditModule_ProvideOnboardingManagerFactory(module, isTabletProvider, navigatorProvider, prefsProvider);
  }
}
