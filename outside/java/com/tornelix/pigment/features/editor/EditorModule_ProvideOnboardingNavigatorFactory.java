/*
 * Returns whatever EditorModule.provideOnboardingNavigator() gives on each get(), throwing a
 * NullPointerException if it is null. DaggerEditorComponent caches it with DoubleCheck, so one
 * navigator is used per component.
 */
package com.tornelix.pigment.features.editor;

import com.tornelix.pigment.features.editor.onboarding.OnboardingNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditorModule_ProvideOnboardingNavigatorFactory implements Factory<OnboardingNavigator> {
  private final EditorModule module;

  /**
   * Without enabled assertions, a null module is detected only on get().
   */
  public EditorModule_ProvideOnboardingNavigatorFactory(EditorModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public OnboardingNavigator get() {  
    return Preconditions.checkNotNull(module.provideOnboardingNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OnboardingNavigator> create(EditorModule module) {  
    return new EditorModule_ProvideOnboardingNavigatorFactory(module);
  }
}
