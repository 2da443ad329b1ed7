package com.tornelix.pigment.features.imports;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ImportAdjustFragment extends Fragment implements GeneratedComponentManager<Object> {

	/**
	 * Volatile so a manager built under the lock is seen fully constructed by other threads.
	 */
	public volatile FragmentComponentManager componentManager;

	/**
	 * Wrapped context returned by {@link #getContext()}, created on first attach.
	 */
	public ContextWrapper componentContext;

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
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}

	/**
	 * Wraps the context and injects this fragment on first attach.
	 */
	@Override @CallSuper public void onAttach(Context context) {
		super.onAttach(context);
		initializeComponentContext();
	}

	/**
	 * This is generic Dagger Hilt code that shouldn't be changed.
	 */
	@Override @CallSuper @Nullable public Context getContext() {
		// Null until an onAttach overload has run.
		return componentContext;
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		final LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
		return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(superInflater, this));
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Falls back to the default factory when DefaultViewModelFactories.getFragmentFactory returns null.
		ViewModelProvider.Factory fromActivity = DefaultViewModelFactories.getFragmentFactory(this);
		return fromActivity != null ?
				fromActivity :
				super.getDefaultViewModelProviderFactory();
	}

	/**
	 * Called on every attach but wraps and injects only once; super.getContext() is used because
	 * getContext returns componentContext, still null here.
	 */
	public final void initializeComponentContext() {
		if (componentContext == null) {
			componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
			((ImportAdjustFragment_GeneratedInjector) generatedComponent()).injectImportAdjustFragment((ImportAdjustFragment) this);
		}

	}

	/**
	 * Verifies the fragment isn't reattached to a different activity, then injects it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper contextWrapper = componentContext;
		// Passes before the first wrap, or when the wrapped context belongs to this same activity.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,"onAttach called multiple times with different Context! Hilt Fragments " + "should not be retained.");
		initializeComponentContext();
	}

}
