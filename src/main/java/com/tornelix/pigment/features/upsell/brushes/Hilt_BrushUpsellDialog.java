/*
 * Base activity that gives BrushUpsellDialog its Hilt wiring. generatedComponent lazily builds one
 * ActivityComponentManager per instance. onCreate casts its component to
 * BrushUpsellDialog_GeneratedInjector and injects before super.onCreate, so fields are ready for
 * superclass setup. The ViewModel factory prefers Hilt's activity factory and otherwise uses the
 * inherited one.
 */
package com.tornelix.pigment.features.upsell.brushes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_BrushUpsellDialog extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;
  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets later calls avoid the lock, and the inner
    // null check keeps racing threads from building two managers.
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
    // Falls back to the superclass factory when DefaultViewModelFactories.getActivityFactory
    // returns null.
    ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (activityFactory != null) {
      return activityFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((BrushUpsellDialog_GeneratedInjector) generatedComponent()).injectBrushUpsellDialog((BrushUpsellDialog) this);
    super.onCreate(savedInstanceState);
  }
}
