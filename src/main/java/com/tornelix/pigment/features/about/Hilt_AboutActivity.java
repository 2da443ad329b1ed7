/*
 * Base class for AboutActivity that connects it to Hilt. It lazily creates one
 * ActivityComponentManager and shares it across every generatedComponent call. It injects the
 * activity from that component at the start of onCreate. It also offers Hilt's activity ViewModel
 * factory as the default.
 */
package com.tornelix.pigment.features.about;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.tornelix.pigment.activities.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AboutActivity extends BaseActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second null check inside the lock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Prefers Hilt's activity ViewModel factory and falls back to the inherited default only when
    // Hilt returns null.
    ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (activityFactory != null) {
      return activityFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((AboutActivity_GeneratedInjector) generatedComponent()).injectAboutActivity((AboutActivity) this);
    // Injection above runs first, so injected fields are already set when BaseActivity's onCreate
    // and any subclass code after it run.
    super.onCreate(savedInstanceState);
  }
}
