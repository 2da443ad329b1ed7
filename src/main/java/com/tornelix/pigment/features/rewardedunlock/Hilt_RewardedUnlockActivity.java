/*
 * Base activity that gives RewardedUnlockActivity its Hilt wiring. generatedComponent lazily
 * creates one ActivityComponentManager per instance and returns that manager's component. onCreate
 * casts the component to RewardedUnlockActivity_GeneratedInjector and injects the activity before
 * calling super.onCreate, so injected fields are set before any superclass setup runs.
 * getDefaultViewModelProviderFactory prefers Hilt's activity factory over the inherited one.
 */
package com.tornelix.pigment.features.rewardedunlock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_RewardedUnlockActivity extends AppCompatActivity implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;
  public final Object componentManagerLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile read lets later calls skip the lock, and the second
    // null check inside it stops two racing threads from each creating a manager.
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
    // Falls back to the superclass factory whenever DefaultViewModelFactories.getActivityFactory
    // returns null.
    ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
    if (activityFactory != null) {
      return activityFactory;
    }
    return super.getDefaultViewModelProviderFactory();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((RewardedUnlockActivity_GeneratedInjector) generatedComponent()).injectRewardedUnlockActivity((RewardedUnlockActivity) this);
    super.onCreate(savedInstanceState);
  }
}
