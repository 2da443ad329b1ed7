/*
 * Base activity that lazily creates one ActivityComponentManager, then in onCreate casts its
 * component to the generated injector and injects the LaunchUpsellActivity before calling
 * super.onCreate, so injected members exist for the rest of creation. Default ViewModel factories
 * come from Hilt when it supplies one.
 */
package com.tornelix.pigment.features.upsell.launch;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_LaunchUpsellActivity extends AppCompatActivity implements GeneratedComponentManager {

/**
 * Volatile so the unlocked first check publishes a fully built manager to other threads.
 */
public volatile ActivityComponentManager componentManager;

public final Object componentManagerLock = new Object();

public final Object generatedComponent() {
if (componentManager == null) {
synchronized (componentManagerLock) {
// Rechecked under the lock so two racing callers never both create a manager.
if (componentManager == null) {
componentManager = new ActivityComponentManager(this);
}
}
}
return componentManager.generatedComponent();
}

@Override
public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
// A non-null factory from DefaultViewModelFactories.getActivityFactory takes precedence; only
// null falls back to the default.
ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
if (activityFactory != null) {
return activityFactory;
}
return super.getDefaultViewModelProviderFactory();
}

public void onCreate(Bundle savedInstanceState) {
LaunchUpsellActivity_GeneratedInjector activityInjector =
((LaunchUpsellActivity_GeneratedInjector) generatedComponent());
activityInjector.injectLaunchUpsellActivity((LaunchUpsellActivity) this);
super.onCreate(savedInstanceState);
}
}
