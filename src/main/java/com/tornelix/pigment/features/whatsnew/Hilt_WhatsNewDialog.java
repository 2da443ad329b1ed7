/*
 * Activity base for WhatsNewDialog that injects the dialog through a lazily created component
 * before AppCompatActivity.onCreate runs. The component manager is built at most once per
 * instance, and default ViewModel factories defer to Hilt's activity factory.
 */
package com.tornelix.pigment.features.whatsnew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_WhatsNewDialog extends AppCompatActivity implements GeneratedComponentManager {

public volatile ActivityComponentManager componentManager;

public final Object componentManagerLock = new Object();

public final Object generatedComponent() {
// Fast path: after the first call the lock is never taken.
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
// A non-null factory from DefaultViewModelFactories.getActivityFactory overrides the superclass default.
ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
if (activityFactory != null) {
return activityFactory;
}
return super.getDefaultViewModelProviderFactory();
}

public void onCreate(Bundle savedInstanceState) {
WhatsNewDialog_GeneratedInjector activityInjector =
((WhatsNewDialog_GeneratedInjector) generatedComponent());
activityInjector.injectWhatsNewDialog((WhatsNewDialog) this);
// Called after injection so anything the superclass creation triggers can already use injected
// members.
super.onCreate(savedInstanceState);
}
}
