/*
 * Creates the OnboardingManager by calling EditorModule.provideOnboardingManager with the current
 * OnboardingNavigator and SharedPreferences from its providers. DaggerEditorComponent wraps this
 * factory in DoubleCheck and feeds it the cached navigator, so within one component the manager
 * and its navigator are each built once and paired.
 */
package com.tornelix.pigment.features.editor;

import android.content.SharedPreferences;

import com.tornelix.pigment.features.editor.onboarding.OnboardingManager;
import com.tornelix.pigment.features.editor.onboarding.OnboardingNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditorModule_ProvideOnboardingManagerFactory implements Factory<OnboardingManager> {
  private final EditorModule module;

  private final Provider<OnboardingNavigator> navigatorProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public EditorModule_ProvideOnboardingManagerFactory(
      EditorModule module,
      Provider<OnboardingNavigator> navigatorProvider,
      Provider<SharedPreferences> prefsProvider) {  
    // These asserts check only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public OnboardingManager get() {  
    // Both providers are read on every get(), navigator first. A null from the module raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOnboardingManager(navigatorProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingManager> create(
      EditorModule module,
      Provider<OnboardingNavigator> navigatorProvider,
      Provider<SharedPreferences> prefsProvider) {  
    return new EditorModule_ProvideOnboardingManagerFactory(module, navigatorProvider, prefsProvider);
  }
}
