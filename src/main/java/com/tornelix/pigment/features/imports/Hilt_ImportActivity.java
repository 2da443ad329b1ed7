package com.tornelix.pigment.features.imports;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ImportActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

	/**
	 * Volatile so a manager built under the lock is seen fully constructed by other threads.
	 */
	public volatile ActivityComponentManager componentManager;

	public final Object componentManagerLock = new Object();

	/**
	 * This is generic Dagger Hilt code that shouldn't be changed.
	 */
	@Override
	public final Object generatedComponent() {

		if (componentManager == null) {
			synchronized (componentManagerLock) {
				// Rechecked under the lock so racing callers never create two managers.
				if (componentManager == null) {
					componentManager = new ActivityComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	/**
	 * Injects this activity through its generated injector before calling through to super.
	 */
	@Override public void onCreate(Bundle savedInstanceState) {
		((ImportActivity_GeneratedInjector) this.generatedComponent()).injectImportActivity((ImportActivity) this);
		// Injection runs first so injected fields exist during super.onCreate.
		super.onCreate(savedInstanceState);
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Falls back to the default factory when DefaultViewModelFactories.getActivityFactory returns null.
		ViewModelProvider.Factory fromActivity = DefaultViewModelFactories.getActivityFactory(this);
		return fromActivity != null ?
				fromActivity :
				super.getDefaultViewModelProviderFactory();
	}
}
