/*
 * Base activity that lazily creates a single ActivityComponentManager and injects EditActivity
 * through it before any superclass creation runs. generatedComponent builds the manager on first
 * call under double-checked locking. getDefaultViewModelProviderFactory returns the Hilt activity
 * factory when DefaultViewModelFactories supplies one and otherwise falls back to BaseActivity.
 */
package com.tornelix.pigment.features.editor;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.tornelix.pigment.activities.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class that injects {@link EditActivity} through its Hilt component before it is created.
 */
public abstract class Hilt_EditActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * volatile so that a manager written under the lock is seen fully built by threads that read
     * it without taking the lock.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Provides an accessor for the generated component.
     */
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Repeated inside the lock, so two threads that both passed the outer check cannot
                // each create a manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // A non-null factory from DefaultViewModelFactories takes precedence over the superclass default.
        ViewModelProvider.Factory activityFactory = DefaultViewModelFactories.getActivityFactory(this);
        if (activityFactory != null) {
            return activityFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    /**
     * Overrides must call super, because injection happens here; the cast below throws
     * ClassCastException unless the instance is an EditActivity.
     */
    @CallSuper
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ((EditActivity_GeneratedInjector) generatedComponent()).injectEditActivity(((EditActivity) this));
        // Called after injection, so BaseActivity's onCreate already has access to injected
        // members.
        super.onCreate(savedInstanceState);
    }
}
