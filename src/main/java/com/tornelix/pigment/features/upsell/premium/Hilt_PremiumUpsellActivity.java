/*
 * Generated base for PremiumUpsellActivity: generatedComponent builds its ActivityComponentManager
 * on first call using double-checked locking, and onCreate uses the resulting component to inject
 * the activity ahead of super.onCreate, so a subclass's onCreate already sees injected members.
 */
package com.tornelix.pigment.features.upsell.premium;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PremiumUpsellActivity extends AppCompatActivity implements GeneratedComponentManager {

public volatile ActivityComponentManager componentManager;

/**
 * Dedicated monitor for the lazy creation; once the manager is set, later calls skip the lock.
 */
public final Object componentManagerLock = new Object();

public final Object generatedComponent() {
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
// A non-null factory from DefaultViewModelFactories.getActivityFactory is used; the superclass
// default applies only when it is null.
ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
if (activityFactory != null) {
return activityFactory;
}
return super.getDefaultViewModelProviderFactory();
}

public void onCreate(Bundle savedInstanceState) {
PremiumUpsellActivity_GeneratedInjector activityInjector =
((PremiumUpsellActivity_GeneratedInjector) generatedComponent());
// The cast requires this object to be a PremiumUpsellActivity; another subclass fails with
// ClassCastException.
activityInjector.injectPremiumUpsellActivity((PremiumUpsellActivity) this);
super.onCreate(savedInstanceState);
}
}
