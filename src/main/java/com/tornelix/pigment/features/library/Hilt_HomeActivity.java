/*
 * Connects HomeActivity to Hilt. The activity component is built lazily on first request. The
 * activity is injected in onCreate before the superclass call, so injected fields are set before
 * BaseActivity's onCreate runs. ViewModels come from Hilt's activity factory when it returns one.
 */
package com.tornelix.pigment.features.library;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.tornelix.pigment.activities.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_HomeActivity extends BaseActivity implements GeneratedComponentManager {

  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      // Double-checked locking, with the volatile field, makes concurrent first calls share one
      // manager.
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
    // A null result here falls through to BaseActivity's own default factory.
    ViewModelProvider.Factory defaultFactory = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
    if (defaultFactory != null) {
      return defaultFactory;
    } else {
      return super.getDefaultViewModelProviderFactory();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((HomeActivity_GeneratedInjector) generatedComponent()).injectHomeActivity(((HomeActivity) this));
    super.onCreate(savedInstanceState);
  }
}
