/*
 * Activity base that gives PagePickerActivity Hilt injection. A component manager is created
 * lazily on first use, and the activity is injected at the start of onCreate. The default
 * ViewModel factory comes from Hilt when one is available and from the superclass otherwise.
 */
package com.tornelix.pigment.features.onboarding.pagepicker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PagePickerActivity extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * The volatile field together with the lock guarantees a single ActivityComponentManager, even
   * under concurrent first calls.
   */
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized(componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (activityFactory != null) {
      return activityFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  /**
   * Injection comes before super.onCreate, so injected fields are already set when the superclass
   * runs its own creation steps.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((PagePickerActivity_GeneratedInjector) generatedComponent()).injectPagePickerActivity((PagePickerActivity) this);
    super.onCreate(savedInstanceState);
  }
}
